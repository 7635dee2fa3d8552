/*
 * Shows four unread counts, and each row opens its own list screen. The counts are fetched once in
 * init. They are fetched again on resume, or when the fragment is shown after being hidden, but
 * only if the static isRefresh flag was set somewhere else. The flag is cleared before the
 * request, so one set causes one reload. Resule reads the counts from the "result" object, and
 * show hides any badge whose count is "0" or empty.
 */
package com.lanronor.circle.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.circle.infocenter.JuBao;
import com.lanronor.circle.infocenter.My_dianzan;
import com.lanronor.circle.infocenter.My_pinglun;
import com.lanronor.circle.infocenter.Wo_sixin;

import org.json.JSONObject;

/**
 * 消息中心: what is new for me in the circle, likes and comments on my posts, reports on them and
 * private messages, each with its unread count. A screen that has read some sets isRefresh, and
 * the counts are asked for again when the tab is back.
 */
public class FragmentInfoCenter extends BaseFragment implements View.OnClickListener, HttpResult {
    /**
     * Static, so another screen can set it without a reference to this fragment; every instance
     * shares it.
     */
    public static boolean isRefresh = false;
    private TextView tv_dianzan, tv_pinglun, tv_jubao, tv_sixin;

    @Override
    public int getMainLayout() {
        return R.layout.circle_infocenter;
    }

    @Override
    public void init() {
        tv_dianzan = getViewById(R.id.tv_dianzan);
        tv_pinglun = getViewById(R.id.tv_pinglun);
        tv_jubao = getViewById(R.id.tv_jubao);
        // The private-message badge is the view with id tv_sixin_num.
        tv_sixin = getViewById(R.id.tv_sixin_num);
        for (int id : new int[]{R.id.rl_dianzan, R.id.rl_pinglun, R.id.rl_jubao, R.id.rl_sixin}) {
            getViewById(id).setOnClickListener(this);
        }
        bbsUserNoReadMsgCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the first three opens Wo_sixin, which covers rl_sixin.
        startActivity(new Intent(getActivity(), id == R.id.rl_dianzan ? My_dianzan.class : id == R.id.rl_pinglun ? My_pinglun.class
                : id == R.id.rl_jubao ? JuBao.class : Wo_sixin.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume covers returning from another activity; onHiddenChanged below covers the
        // fragment being shown again after it was hidden.
        if (isRefresh) {
            isRefresh = false;
            bbsUserNoReadMsgCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isRefresh) {
            isRefresh = false;
            bbsUserNoReadMsgCount();
        }
    }

    private void bbsUserNoReadMsgCount() {
        // The user id comes from MyShared under key "userId", with an empty default.
        new HttpRequest(getActivity(), this).bbsUserNoReadMsgCount(MyShared.GetString(getActivity(), "userId", ""), false, 0);
    }

    @Override
    public void Resule(String result, int type) {
        JSONObject datas = JsonUtil.getJSONObject(JsonUtil.getJSONObject(result), "result");
        // A response without a "result" object leaves every badge as it was.
        if (datas != null) {
            show(tv_dianzan, JsonUtil.getString(datas, "starNum"));
            show(tv_pinglun, JsonUtil.getString(datas, "relyNum"));
            show(tv_jubao, JsonUtil.getString(datas, "alertNum"));
            show(tv_sixin, JsonUtil.getString(datas, "userMsgNum"));
        }
    }

    /** An unread count shows only when there is something unread. */
    private void show(TextView count, String num) {
        count.setText(num);
        // For example, "3" shows the badge with that text, while "0" or "" hides it.
        count.setVisibility("0".equals(num) || num.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dataComplete(int type) {
    }

    @Override
    public void dataSuccess(int type) {
    }

    @Override
    public void dataError(int type) {
    }
}

package com.lanronor.circle.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.dialog.DialogInstruction;

import org.json.JSONObject;

/***
 * 小区圈子主页
 *
 */
public class CircleMainActivity extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private LinearLayout ll_community, ll_mycircle, ll_sixin, ll_info;
    private ImageView iv_community, iv_mycircle, iv_sixin, iv_info;
    private TextView tv_community, tv_mycircle, tv_sixin, tv_info, tv_msg_sum, tv_evaluate, tv_starCount_sum;
    private int tag_temp = 0;
    private Fragment mContent;
    private FragmentMain fragmentMain;
    private FragmentMyCircle fragmentMyCircle;
    private FragmentInfoCenter fragmentInfoCenter;
    private FragmentPersonPage fragmentPersonPage;
    private FragmentManager fragmentManager;
    private String bbsUserId;
    public static boolean isRefresh = false;
    private int status = 0;
    private static final int UNREAD_COUNT = 0;
    private HttpRequest httpRequest;
    private String id;
    private String nickName, headUrl, Id;
    public static CircleMainActivity intance = null;

    public int getMainLayout() {
        return R.layout.circle_main_activity;
    }

    public void initView() {
        intance = this;
        setTitle("小区圈子");
        updateSuccessView();
        setShowRight1(false);
        setTvRight1("创建圈子");
        ll_community = (LinearLayout) findViewById(R.id.ll_community);
        ll_mycircle = (LinearLayout) findViewById(R.id.ll_mycircle);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        // 未读消息数目

        tv_msg_sum = getViewById(R.id.tv_msg_sum);
        tv_msg_sum.setVisibility(View.GONE);
        tv_starCount_sum = getViewById(R.id.tv_starCount_sum);
        tv_starCount_sum.setVisibility(View.GONE);
        // 个人主页
        ll_sixin = getViewById(R.id.ll_sixin);

        tv_sixin = getViewById(R.id.tv_sixin);
        tv_sixin.setVisibility(View.GONE);

        tv_community = getViewById(R.id.tv_community);
        tv_mycircle = getViewById(R.id.tv_mycircle);
        tv_info = getViewById(R.id.tv_info);
        tv_evaluate = getViewById(R.id.tv_evaluate);

        iv_community = getViewById(R.id.iv_community);
        iv_mycircle = getViewById(R.id.iv_mycircle);
        iv_info = getViewById(R.id.iv_info);
        iv_sixin = getViewById(R.id.iv_sixin);
    }

    /** The person page asks for permissions through this activity; their answer goes on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragmentPersonPage.onActivityResult(requestCode, resultCode, data);
    }

    public void initData() {
        // 用户id
        bbsUserId = MyShared.GetString(CircleMainActivity.this, "userId", "");
        fragmentManager = getSupportFragmentManager();
        fragmentMain = new FragmentMain();
        fragmentPersonPage = new FragmentPersonPage();
        fragmentMyCircle = new FragmentMyCircle();
        fragmentInfoCenter = new FragmentInfoCenter();
        fragmentManager.beginTransaction().replace(R.id.fm_View, fragmentMain).commit();
        mContent = fragmentMain;
        setstatus(0);
        httpRequest = new HttpRequest(this, this);
        bbsUserNoReadMsgCount(false);

        // 首次进入界面，延迟1s显示使用说明
        if (MyShared.GetBooleanDefault(this, "lin", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DialogInstruction(CircleMainActivity.this).show();
                }
            }, 1000);
            // 保存信息
            MyShared.SetBoolean(this, "lin", false);
        }
    }

    public void setListener() {
        ll_community.setOnClickListener(this);
        ll_mycircle.setOnClickListener(this);
        ll_info.setOnClickListener(this);
        ll_sixin.setOnClickListener(this);
    }

    public void action_Right1(View v) {
        super.action_Right1(v);
        // 小区圈子
        if (status == 0) {
            fragmentMain.UpdateInfo();
            // 个人主页
        } else if (status == 3) {
            fragmentPersonPage.UpdateInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // “小区圈子” （主页）
            case R.id.ll_community:
                setTitle("小区圈子");
                status = 0;
                setstatus(0);
                setTagTemp(getTagTemp());
                switchContent(this.mContent, fragmentMain);
                break;
            // "我的圈子"，
            case R.id.ll_mycircle:
                setTitle("我的圈子");
                status = 1;
                setstatus(1);
                // 设置头部隐藏
                setShowRight1(false);
                switchContent(this.mContent, fragmentMyCircle);
                break;
            // "消息中心"
            case R.id.ll_info:
                setTitle("消息中心");
                status = 2;
                setstatus(2);
                setShowRight1(false);
                switchContent(this.mContent, fragmentInfoCenter);
                break;
            // 个人主页
            case R.id.ll_sixin:
                status = 3;
                setstatus(3);
                setShowRight1(true);
                setResourceRight1(R.mipmap.bianji);
                setResourceRight1Size(20, 20);
                setTitle("个人主页");
                switchContent(this.mContent, fragmentPersonPage);
                break;
            default:
                break;
        }
    }

    /**
     * 底部导航按钮切换
     */
    public void setstatus(int tab) {
        // 小区圈子切换
        if (tab == 0) {
            iv_community.setBackgroundResource(R.mipmap.quanzi_q);
            iv_mycircle.setBackgroundResource(R.mipmap.wodequanzi);
            iv_info.setBackgroundResource(R.mipmap.xiaoxi);
            iv_sixin.setBackgroundResource(R.mipmap.zhuye);
            tv_community.setTextColor(getResources().getColor(R.color.lv));
            tv_mycircle.setTextColor(this.getResources().getColor(R.color.hui));
            tv_info.setTextColor(this.getResources().getColor(R.color.hui));
            tv_evaluate.setTextColor(this.getResources().getColor(R.color.hui));
            // 我的圈子切换
        } else if (tab == 1) {
            iv_community.setBackgroundResource(R.mipmap.quanzi);
            iv_mycircle.setBackgroundResource(R.mipmap.wodequanzi_q);
            iv_info.setBackgroundResource(R.mipmap.xiaoxi);
            iv_sixin.setBackgroundResource(R.mipmap.zhuye);
            tv_mycircle.setTextColor(getResources().getColor(R.color.lv));
            tv_community.setTextColor(this.getResources().getColor(R.color.hui));
            tv_info.setTextColor(this.getResources().getColor(R.color.hui));
            tv_evaluate.setTextColor(this.getResources().getColor(R.color.hui));
            // 消息中心切换
        } else if (tab == 2) {
            iv_community.setBackgroundResource(R.mipmap.quanzi);
            iv_mycircle.setBackgroundResource(R.mipmap.wodequanzi);
            iv_info.setBackgroundResource(R.mipmap.xiaoxi_q);
            iv_sixin.setBackgroundResource(R.mipmap.zhuye);
            tv_info.setTextColor(getResources().getColor(R.color.lv));
            tv_community.setTextColor(this.getResources().getColor(R.color.hui));
            tv_mycircle.setTextColor(this.getResources().getColor(R.color.hui));
            tv_evaluate.setTextColor(this.getResources().getColor(R.color.hui));
            // 个人主页切换
        } else if (tab == 3) {
            iv_community.setBackgroundResource(R.mipmap.quanzi);
            iv_mycircle.setBackgroundResource(R.mipmap.wodequanzi);
            iv_info.setBackgroundResource(R.mipmap.xiaoxi);
            iv_sixin.setBackgroundResource(R.mipmap.zhuye_q);
            tv_evaluate.setTextColor(getResources().getColor(R.color.lv));
            tv_community.setTextColor(this.getResources().getColor(R.color.hui));
            tv_mycircle.setTextColor(this.getResources().getColor(R.color.hui));
            tv_info.setTextColor(this.getResources().getColor(R.color.hui));
        }

    }

    /**
     * 标签未读数统计
     */
    private void bbsUserNoReadMsgCount(boolean isrefdata) {
        httpRequest.bbsUserNoReadMsgCount(MyShared.GetString(CircleMainActivity.this, "userId", ""), isrefdata, UNREAD_COUNT);
    }

    /**
     * 根据标签设置右上角按钮
     */
    public void setTagTemp(int tag) {
        this.tag_temp = tag;
        // 标签不为3时右上角按钮不可见
        if (tag_temp != 3) {
            setShowRight1(false);
            // 标签为3时显示右上角“创建圈子”按钮
        } else {
            setShowRight1(true);
            setColorRight1(Color.WHITE);
            setTvRight1("创建圈子");
            setResourceRight1Size(80, 50);
        }
    }

    public int getTagTemp() {
        return tag_temp;
    }

    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fm_View, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    public void dataSuccess(int flag) {

    }

    @Override
    public void dataError(int flag) {

    }

    @Override
    public void dataComplete(int flag) {

    }

    @Override
    public void Resule(String result, int flag) {
        JSONObject obj = JsonUtil.getJSONObject(result);
        if (obj != null) {
            JSONObject datas = JsonUtil.getJSONObject(obj, "result");
            if (datas != null) {
                int countMsg = StringUtils.stringToInt(JsonUtil.getString(datas, "userMsgNum"), 0);
                int starCount = StringUtils.stringToInt(JsonUtil.getString(datas, "starNum"), 0);
                int commCount = StringUtils.stringToInt(JsonUtil.getString(datas, "relyNum"), 0);
                int alertCount = StringUtils.stringToInt(JsonUtil.getString(datas, "alertNum"), 0);
                int msg_sum = countMsg + starCount + commCount + alertCount;
                if (msg_sum == 0) {
                    tv_starCount_sum.setVisibility(View.GONE);
                } else {
                    tv_starCount_sum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            bbsUserNoReadMsgCount(false);
        }
    }
}

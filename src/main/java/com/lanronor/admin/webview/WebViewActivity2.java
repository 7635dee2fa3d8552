package com.lanronor.admin.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.home.Baoming;
import com.lanronor.admin.http.Urls;
import com.lanronor.admin.utils.JsonUtil;

/**
 * Community activity page. Opened from the activity list it offers sign-up for the "activityId"
 * extra while sign-up is open and the user has not signed up (the list's "signStatus" "1" and
 * "mySignStatus" "-1"); from a push the activity id is the "msgid" of the push extra. Baoming sets
 * isRefresh after a sign-up so the page reloads on return.
 */
public class WebViewActivity2 extends WebViewActivity {
    /**
     * Static, so Baoming can set it without a reference to this screen. It outlives any one
     * instance.
     */
    public static boolean isRefresh = false;
    private String activityId;

    @Override
    public void initView() {
        super.initView();
        // initView runs before initData, so activityId is known when getUrl builds the address.
        activityId = getIntent().getStringExtra("activityId");
        Bundle bundle = getIntent().getExtras();
        // The push extra is read only when there is no url. Its msgid then replaces any activityId
        // extra.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url")) && bundle != null) {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extras)) {
                activityId = JsonUtil.getString(extras, "msgid");
            }
        }
        setTvRight1("报名");
        String mySignStatus = getIntent().getStringExtra("mySignStatus");
        String signStatus = getIntent().getStringExtra("signStatus");
        // A missing status extra, as when opened from a push, keeps the button. Only a missing
        // activity id hides it.
        setShowRight1(!TextUtils.isEmpty(activityId) && (mySignStatus == null || mySignStatus.equals("-1"))
                && (signStatus == null || signStatus.equals("1")));
    }

    @Override
    protected String getPageTitle() {
        return "活动详情";
    }

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(activityId)) {
            // The activity id is appended directly to the base address.
            url = Urls.huodong_url + activityId;
        }
        return url;
    }

    @Override
    public void action_Right1(View v) {
        Intent intent = new Intent(this, Baoming.class);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a sign-up the page is reloaded and the sign-up button hidden.
        if (isRefresh) {
            isRefresh = false;
            setShowRight1(false);
            webView.reload();
        }
    }
}

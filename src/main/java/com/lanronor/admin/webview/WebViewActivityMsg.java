package com.lanronor.admin.webview;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.http.Urls;
import com.lanronor.admin.utils.JsonUtil;

/**
 * A notice opened from a push: the notice is the "msgid" of the push extra; its page is shown and
 * the notice marked read, as NoticeList does when a notice is opened from the list.
 */
public class WebViewActivityMsg extends WebViewActivity implements HttpResult {
    private String msgid;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before super.initData, which calls getUrl and so needs msgid.
            msgid = JsonUtil.getString(bundle.getString(JPushInterface.EXTRA_EXTRA), "msgid");
        }
        super.initData();
        if (!TextUtils.isEmpty(msgid)) {
            // Marks the notice read once loading has started. The outcome is ignored, since the
            // callbacks below are empty.
            new HttpRequest(this, this).Read(msgid, 0);
        }
    }

    @Override
    protected String getPageTitle() {
        return "通知详情";
    }

    @Override
    protected String getUrl() {
        // Without a msgid the url is empty and nothing loads.
        return TextUtils.isEmpty(msgid) ? "" : Urls.news_url + msgid;
    }

    @Override
    public void Resule(String result, int requestCode) {
    }

    @Override
    public void dataSuccess(int requestCode) {
    }

    @Override
    public void dataError(int requestCode) {
    }

    @Override
    public void dataComplete(int requestCode) {
    }
}

package com.lanronor.admin.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;

/**
 * Shows the page given in the "url" extra under the "title" extra; without a title the page's own
 * title is shown. Started with flags 1 (a notice), it returns "back" = "refresh" so the caller can
 * mark the notice read.
 */
public class WebViewActivity extends BaseTitleActivity {
    protected WebView webView;
    protected String pageTitle;

    @Override
    public int getMainLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        updateSuccessView();
        webView = (WebView) getViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Page titles arrive after loading starts. They replace the bar title only when no title
        // extra was given.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(pageTitle)) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        // pageTitle is set before loadUrl, so onReceivedTitle can already see it.
        pageTitle = getPageTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        String url = getUrl();
        // Without a url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
    }

    /**
     * Title for the bar; empty means use the page's title.
     */
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBtnCancel() {
        // Back steps through the page history first.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The result is set only when the start flags equal exactly 1; any other flag bit changes
        // the value.
        if (getIntent().getFlags() == 1) {
            Intent data = new Intent();
            data.putExtra("back", "refresh");
            setResult(RESULT_OK, data);
        }
        // Back closes the screen only once the page history is used up.
        super.onBtnCancel();
    }

    @Override
    protected void onDestroy() {
        // After destroy the WebView must not be touched again.
        webView.destroy();
        super.onDestroy();
    }
}

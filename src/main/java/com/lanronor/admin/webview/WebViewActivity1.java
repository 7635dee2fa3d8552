package com.lanronor.admin.webview;

/**
 * Explanation page for the "url" extra; the title comes from the start flags: 3 is the vote
 * explanation, anything else a general explanation.
 */
public class WebViewActivity1 extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        // Only flags equal to exactly 3 give the vote title.
        return getIntent().getFlags() == 3 ? "表决说明" : "说明";
    }
}

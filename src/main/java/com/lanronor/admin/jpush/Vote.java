/*
 * Activity shell that supplies BaseTitleActivity's hooks with no views, data or listeners, and
 * returns 0 as its layout.
 */
package com.lanronor.admin.jpush;

import com.lanronor.admin.common.BaseTitleActivity;

/**
 * 通知进来表决的消息Activity
 */
public class Vote extends BaseTitleActivity {
    @Override
    public int getMainLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {

    }
}

/*
 * Shows an empty list screen with a title; initView only sets the title and success view, and
 * nothing loads data or attaches listeners.
 */
package com.lanronor.admin.my;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;

// 我的消息
public class MyInfo extends BaseTitleActivity {

    @Override
    public void initView() {
        setTitle("我的消息");
        updateSuccessView();
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}

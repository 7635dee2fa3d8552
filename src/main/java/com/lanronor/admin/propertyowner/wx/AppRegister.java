/*
 * Registers the app with WeChat whenever this receiver gets a broadcast, building a fresh IWXAPI
 * from the receiving context and registering the app id on it.
 */
package com.lanronor.admin.propertyowner.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册广播
 */
public class AppRegister extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
}

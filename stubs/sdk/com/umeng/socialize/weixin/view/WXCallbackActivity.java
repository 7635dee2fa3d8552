/*
 * Stand-in for the Umeng share SDK's WeChat callback screen, the base class of
 * com.lanronor.admin.propertyowner.wxapi.WXEntryActivity: a plain Activity, since the app's
 * subclass overrides and calls nothing of its own.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}

/*
 * Handles JPush broadcasts by action. Registration ids, custom messages, received notifications,
 * rich push callbacks and connection changes are only logged. When a notification is opened, the
 * "ex" value in its extras JSON picks the screen to start, but only if the extras' "ex2" equals
 * the projectId stored through MyShared; otherwise a toast is shown. Every target except
 * BiaojueList receives the full notification bundle, which is how CreateRepairDetailMsg finds its
 * "msgid".
 */
package com.lanronor.admin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.home.BiaojueList;
import com.lanronor.admin.home.WaterOrderListDetail;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.webview.WebViewActivity2;
import com.lanronor.admin.webview.WebViewActivityMsg;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.MyCommunity.Community_particulars;
import com.lanronor.circle.utils.ToastUtil;

/**
 * 自定义接收器
 * 
 * 如果不定义这个 Receiver，则：
 * 1) 默认用户会打开主界面
 * 2) 接收不到自定义消息
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Alert text of the last received notification; it is only logged.
	 */
	private String content;
	private SharedPreferences getinfo;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
			content = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.e("jpushMsg", content);
			Log.e("jpush_content",bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("extras",extras);
			// "ex" selects the target screen and "ex2" is compared with the locally stored project
			// id.
			String ex=JsonUtil.getString(extras,"ex");
			String projectId2=JsonUtil.getString(extras,"ex2");
			String projectId=MyShared.GetString(context, "projectId", "");
			// The notification is routed only when both ids are equal, for example "12" and "12".
			// Any other value only shows the toast.
			if(projectId2.equals(projectId)){
				// One Intent is reused by whichever branch matches. An "ex" value not listed below
				// starts nothing.
				Intent startIntent = new Intent();
				if (ex.equals("wuyeNotic")) {
					startIntent.setClass(context, WebViewActivityMsg.class);
					startIntent.putExtras(bundle);
					// A receiver has no Activity context, so FLAG_ACTIVITY_NEW_TASK is needed to
					// start an activity. CLEAR_TOP brings an existing instance of the target to
					// the front.
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("order")){
					startIntent.setClass(context, CreateRepairDetailMsg.class);
					startIntent.putExtras(bundle);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("vote")){
					// Unlike the other targets, this one gets no extras.
					startIntent.setClass(context, BiaojueList.class);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("water")){
					startIntent.setClass(context, WaterOrderListDetail.class);
					startIntent.putExtras(bundle);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("bbsgroup")){
					startIntent.setClass(context, Community_particulars.class);
					startIntent.putExtras(bundle);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("bbs")){
					startIntent.setClass(context, Comment.class);
					startIntent.putExtras(bundle);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}else if(ex.equals("activity")){
					startIntent.setClass(context, WebViewActivity2.class);
					startIntent.putExtras(bundle);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(startIntent);
				}
				
			} else {
				ToastUtil.showToast(context, "请切换到相应的小区");	
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK
				.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			// Reads false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}

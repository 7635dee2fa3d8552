/*
 * Shows a full-screen splash layout, then after a fixed delay opens MainActivity and finishes
 * itself so back navigation does not return to it. When the stored "islogin" flag is set, it first
 * registers the stored phone number as the JPush alias with one tag built from "projectID" and the
 * stored project id.
 */
package com.lanronor.admin.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.propertyowner.MainActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;

import java.util.HashSet;
import java.util.Set;

public class StartUp extends Activity {
	/**
	 * Splash delay in milliseconds: 3000 ms is three seconds.
	 */
	private static final int LOAD_DISPLAY_TIME = 3000;
	private static int Permissions;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startup);
		// The Runnable runs on the main thread after the delay, so it may start the next screen
		// directly.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (MyShared.GetBoolean(StartUp.this, "islogin")) {
					Set<String> tags = new HashSet<String>();
					tags.add("projectID"+MyShared.GetString(StartUp.this, "projectId", ""));
					String phone = MyShared.GetString(StartUp.this, "phone", "");
					JPushInterface.setAliasAndTags(StartUp.this,
							phone, tags, null);
				
				}
				Intent intent = new Intent(StartUp.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, LOAD_DISPLAY_TIME);
	}

}

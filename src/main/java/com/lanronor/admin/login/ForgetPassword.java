/*
 * This activity is the SMS verification screen shared by password reset and account activation.
 * Tapping button requests an SMS code for the phone under request code FOUND. When that reply
 * arrives, a 60-second countdown disables button. Tapping button1 sends the phone and the typed
 * code for checking under FOUND1. On that reply it opens ChangePassword with the same mode flag
 * and Phone and Code extras. The static intances field lets ChangePassword finish this screen
 * afterwards.
 */
package com.lanronor.admin.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPassword extends BaseTitleActivity implements
		View.OnClickListener, HttpResult {
	private static final int FOUND = 0;
	private static final int FOUND1 = 1;
	private Button button, button1;
	private EditText et_phone, et_code;
	private Timer timer = null;
	/**
	 * Seconds left before another SMS may be requested. It is reset to 60 when the countdown
	 * reaches zero.
	 */
	private int recLen = 60;
	private int flags = 0;
	private HttpRequest httpRequest;
	/**
	 * Set elsewhere; this class only clears it in onResume.
	 */
	public static boolean isRefresh;
	/**
	 * Set in initView and cleared in onDestroy, so it points only at a live instance.
	 */
	public static ForgetPassword intances;


	public void initView() {
		setTitle("短信验证");
		updateSuccessView();
		intances=this;
		et_phone = (EditText) getViewById(R.id.et_phone);
		et_code = (EditText) getViewById(R.id.et_code);
		button = (Button) getViewById(R.id.button);
		button1 = (Button) getViewById(R.id.button1);

		// Mode copied from the intent flags: Login sets 0 for reset and 1 for activation. The same
		// value is passed on to ChangePassword.
		flags = this.getIntent().getFlags();
	}

	public void initData() {
		et_phone.setText(getIntent().getStringExtra("phone"));
		httpRequest = new HttpRequest(this, this);
	}

	public void setListener() {
		button.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	public int getMainLayout() {
		return R.layout.password;
	}

	/**
	 * The first tick comes after one second and repeats every second after that. For example,
	 * starting from 60 the label reads "重新发送(59)", then 58, and so on. At 0 the timer is cancelled
	 * and the button is enabled again. The timer thread only decrements; the views are changed
	 * inside runOnUiThread, because Android views may only be touched on the main thread.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// 计时器
		timer.schedule(new TimerTask() {
			public void run() {
				recLen--;
				runOnUiThread(new Runnable() {
					public void run() {
						button.setText("重新发送(" + recLen + ")");
						button.setEnabled(false);
						if (recLen <= 0) {
							recLen = 60;
							cancelTimer();

							button.setText("获取短信消息");
							button.setEnabled(true);
						}
					}
				});
			}
		}, 1000, 1000);
	}

	/**
	 * Nulling the field matters because a cancelled java.util.Timer cannot schedule again. The
	 * next startTimer therefore creates a fresh one.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void onClick(View v) {
		String action="";
		switch (v.getId()) {
		case R.id.button:
			if (flags == 0) {
				action="重置密码";
			} else if (flags == 1) {
				action="账号激活";
			}
			String phone = StringUtils.getEditText(et_phone);
			// Only an empty phone is rejected; its format is not checked.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			smsSendSend(phone, action);
			break;
		case R.id.button1:
			if (flags == 0) {
				action="重置密码";
			} else if (flags == 1) {
				action="账号激活";
			}
			String Phone = StringUtils.getEditText(et_phone);
			String code = StringUtils.getEditText(et_code);
			// Only the code is required before the check request goes out.
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			smsSendCheck(Phone, action,code);
			break;

		default:
			break;
		}
	}

	public void Resule(String result, int Number) {
		
		// FOUND is the send-SMS reply. The countdown starts only after the server answers, not on
		// the tap itself.
		if (Number == FOUND) {
			startTimer();
			Toast.makeText(this, "短信已发送，请耐心等待", Toast.LENGTH_SHORT).show();
		} else if (Number == FOUND1) {
			// Phone and Code are read again from the fields at reply time and handed to
			// ChangePassword.
			String Phone = StringUtils.getEditText(et_phone);
			String Code = StringUtils.getEditText(et_code);
			if (flags == 0) {
				Intent intent = new Intent(this, ChangePassword.class);
				intent.setFlags(0);
				intent.putExtra("Code", Code);
				intent.putExtra("Phone", Phone);
				startActivity(intent);
			} else if (flags == 1) {
				Intent intent = new Intent(this, ChangePassword.class);
				intent.setFlags(1);
				intent.putExtra("Code", Code);
				intent.putExtra("Phone", Phone);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();		
		if (isRefresh) {
			isRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so the timer thread does not keep updating a destroyed screen.
		this.cancelTimer();
		intances=null;
	}

	private void smsSendSend(String Phone, String action) {
		httpRequest.smsSendSend(Phone, action, FOUND);
	}

	private void smsSendCheck(String Phone, String action,String Code) {
		httpRequest.smsSendCheck(Phone, action, Code, FOUND1);
	}

	public void dataSuccess(int requestType) {
	}

	public void dataError(int requestType) {
	}

	public void dataComplete(int requestType) {
	}

}

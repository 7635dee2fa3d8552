/*
 * Phone entry step of sign-up. It asks the server whether the number exists, and for a known
 * number whether it is active. A new number ("0") opens Register with the phone. A known and
 * active number shows a toast and closes this screen. A known but inactive number opens
 * ForgetPassword with the phone. Register sets the static isRefresh after a successful submit, so
 * this screen closes itself when shown again.
 */
package com.lanronor.admin.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.circle.utils.ToastUtil;

import org.json.JSONObject;

public class Zhuce extends BaseTitleActivity implements View.OnClickListener,
		HttpResult {
	private TextView et_phone;
	private Button button;
	private HttpRequest httpRequest;
	private static final int FOUND = 0;
	private static final int FOUND1 = 1;
	/**
	 * Static, so Register can signal this screen. It is cleared when read.
	 */
	public static boolean isRefresh = false;

	@Override
	public void initView() {
		setTitle("用户注册");
		updateSuccessView();
		et_phone = getViewById(R.id.et_phone);
		button = getViewById(R.id.button);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this, this);
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
	}

	@Override
	public int getMainLayout() {
		return R.layout.zhuce;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button){
			String phone = et_phone.getText().toString();
			if(TextUtils.isEmpty(phone)){
				ToastUtil.showToast(this, "手机号不能为空");
			}else{
				httpRequest.userInfoExistsPhone(phone, FOUND);
			}
		}
	}

	@Override
	public void dataSuccess(int postion) {
	}

	@Override
	public void dataError(int position) {
	}

	@Override
	public void dataComplete(int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isRefresh){
			// Cleared before finishing so a later instance of this screen is not closed too.
			isRefresh = false;
			finish();
		}
	}
	@Override
	public void Resule(String result, int id) {
		String phone = et_phone.getText().toString();
		JSONObject resultJson = JsonUtil.getJSONObject(result);
		if (id == FOUND) {
			result = JsonUtil.getString(resultJson, "result");
			// "1" starts a second request (FOUND1) for the active status. Any value other than "1"
			// or "0" does nothing.
			if(result.equals("1")){
				httpRequest.IsActive(phone, FOUND1);
			}else if(result.equals("0")){
				Intent intent = new Intent(this,Register.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
		} else if (id == FOUND1) {
			result = JsonUtil.getString(resultJson, "result");
			if(result.equals("是")){
				Toast.makeText(this, "您的账号已激活！", Toast.LENGTH_SHORT).show();
				finish();
			}else if(result.equals("否")){
				Intent intent = new Intent(this,ForgetPassword.class);
				intent.putExtra("phone", phone);
				// Flag value 1 is passed to ForgetPassword as it stands.
				intent.setFlags(1);
				startActivity(intent);
			}
		}
	}
}

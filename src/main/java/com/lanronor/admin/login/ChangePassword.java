/*
 * This activity is the last step of both password reset and account activation. The user types a
 * new password twice. Once the two entries match, it sends their MD5 hash along with the Phone and
 * Code extras that ForgetPassword put in the intent. The intent flags choose the mode: 0 for
 * reset, 1 for activation. When the reply arrives it shows a success toast and closes both itself
 * and the ForgetPassword screen.
 */
package com.lanronor.admin.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MD5Util;
import com.lanronor.admin.utils.StringUtils;

public class ChangePassword extends BaseTitleActivity implements
		View.OnClickListener, HttpResult {
	/**
	 * Request code passed to HttpRequest; this screen issues only this one request.
	 */
	private static final int FOUND = 0;
	private EditText password, password1;
	/**
	 * Mode taken from the intent flags: 0 is reset and 1 is activation. Any other value leaves
	 * action empty and shows no toast.
	 */
	private int flags = 0;
	private Button button;
	private HttpRequest httpRequest;
	/**
	 * Phone and Code are the ones already checked on the SMS screen, and they are sent back with
	 * the new password.
	 */
	private String Phone="",Code="";

	public void initView() {
		setTitle("修改密码");
		updateSuccessView();
		password = (EditText) getViewById(R.id.password);
		button = (Button) getViewById(R.id.button);
		password1 = (EditText) getViewById(R.id.password1);

		flags = this.getIntent().getFlags();
	}

	public void initData() {
		Phone=getIntent().getStringExtra("Phone");
		Code=getIntent().getStringExtra("Code");
		httpRequest = new HttpRequest(this, this);
	}

	public void setListener() {
		button.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.button) {
			String action="";
			if (flags == 0) {
				action="重置密码";
			} else if (flags == 1) {
				action="账号激活";
			}
			String pwd = StringUtils.getEditText(password);
			String pwdAgain = StringUtils.getEditText(password1);
			// The checks run in order and each stops at the first failure. For example, "abc" and
			// "abd" pass both emptiness checks and are then rejected as a mismatch.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(ChangePassword.this, "密码不能为空！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (TextUtils.isEmpty(pwdAgain)) {
				Toast.makeText(ChangePassword.this, "请再次输入密码，以便确认", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (!pwd.equals(pwdAgain)) {
				Toast.makeText(ChangePassword.this, "两次输入密码不一致",
						Toast.LENGTH_SHORT).show();
				return;
			}else {
				ReSetPwd(action, pwd);
			}
		}
	}

	/**
	 * Any reply counts as success here: the result text and Number are not read.
	 */
	public void Resule(String result, int Number) {
		if (flags == 0) {
			Toast.makeText(ChangePassword.this, "密码修改成功",
					Toast.LENGTH_SHORT).show();
		} else if (flags == 1) {
			Toast.makeText(ChangePassword.this, "账号激活成功",
					Toast.LENGTH_SHORT).show();
		}
		// ForgetPassword keeps a static reference to itself so this screen can close it, and the
		// user returns past both screens.
		if (ForgetPassword.intances != null) {
			ForgetPassword.intances.finish();
		}
		finish();
	}

	private void ReSetPwd(String action, String pwd) {
		// Only the MD5 hash of the password is sent, never the plain text.
		httpRequest.ReSetPwd(Phone, Code, action, MD5Util.MD5(pwd), FOUND);
	}

	public void dataSuccess(int requestType) {
	}

	public void dataError(int requestType) {
	}

	public void dataComplete(int requestType) {
	}

	public int getMainLayout() {
		return R.layout.change_password;
	}
}

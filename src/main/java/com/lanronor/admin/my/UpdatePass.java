/*
 * Password change form: a click checks the three fields in order, hashes the old and new passwords
 * with MD5Util.MD5 and sends them through HttpRequest.userChangePwd, and the reply callback shows
 * success and closes the screen.
 */
package com.lanronor.admin.my;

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

/**
 * 修改密码: the old password and the new one twice, sent hashed as Login sends them.
 */
public class UpdatePass extends BaseTitleActivity implements HttpResult, View.OnClickListener {

	/**
	 * This is the only request code the screen sends, so the callbacks need not tell requests
	 * apart.
	 */
	private static final int FOUND = 0;
	private EditText et_oldpwd, password, password1;
	private Button button;
	private HttpRequest httpRequest;

	@Override
	public int getMainLayout() {
		return R.layout.my_updatepass;
	}

	@Override
	public void initView() {
		setTitle("修改密码");
		updateSuccessView();
		et_oldpwd = getViewById(R.id.et_oldpwd);
		password = getViewById(R.id.password);
		password1 = getViewById(R.id.password1);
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
	public void onClick(View v) {
		String oldPwd = StringUtils.getEditText(et_oldpwd);
		String pwd = StringUtils.getEditText(password);
		// The checks stop at the first failure, in this order: empty old password, empty new
		// password, then a mismatch with the confirmation field.
		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(StringUtils.getEditText(password1))) {
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			// Only the two hashes are sent; the confirmation text is compared but never leaves the
			// screen.
			httpRequest.userChangePwd(MD5Util.MD5(oldPwd), MD5Util.MD5(pwd), FOUND);
		}
	}

	@Override
	public void Resule(String result, int requestCode) {
		// The result string is not read; the screen closes on whichever reply reaches Resule.
		Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void dataSuccess(int requestCode) {
	}

	@Override
	public void dataError(int requestCode) {
	}

	@Override
	public void dataComplete(int requestCode) {
	}
}

/*
 * This activity is the login screen and the entry point to activation, password reset and
 * registration. Logging in hashes the password with MD5 and calls userLogin under FOUND. When
 * error is "0", it stores the user's profile and first room in MyShared, sets JPush alias and
 * tags, and sends a doormasterRegister request under FOUND1. The FOUND1 reply opens MainActivity
 * and finishes this screen. button asks IsActive under FOUND2 and, for an account that is not
 * activated, opens ForgetPassword in activation mode with flag 1. msgType opens it in reset mode
 * with flag 0.
 */
package com.lanronor.admin.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.LoginData;
import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.MainActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MD5Util;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseTitleActivity implements View.OnClickListener,
		HttpResult {
	/**
	 * Request codes handed to HttpRequest, which Resule compares to tell the replies apart. FOUND
	 * is login, FOUND1 is doormasterRegister and FOUND2 is IsActive.
	 */
	private final static int FOUND = 0;
	private final static int FOUND1 = 1;
	private final static int FOUND2 = 2;
	private EditText et_name;
	private EditText et_pws;
	private Button btn_login;
	private TextView msgType;
	private List<LoginData> loginDatas;

	private HttpRequest httpRequest;
	private MyProgressDialog myProgressDialog;
	private Button button;
	private Button button1;
	/**
	 * Holds the "result" text of the IsActive reply, which is compared with "是" and "否".
	 */
	private String activated; // 判断是否激活

	private TextView zhuce;


	public void initView() {
		setTitle("登录");
		updateSuccessView();
		et_name = (EditText) getViewById(R.id.et_name);
		et_pws = (EditText) getViewById(R.id.et_pws);
		btn_login = (Button) getViewById(R.id.btn_login);
		msgType = (TextView) getViewById(R.id.msgType);
		button = (Button) getViewById(R.id.button);
		button1 = (Button) getViewById(R.id.button1);
		zhuce=(TextView) getViewById(R.id.zhuce);

	}

	public void initData() {
		myProgressDialog = new MyProgressDialog(this);
		loginDatas = new ArrayList<LoginData>();
		// Prefills the username saved by the last successful login.
		et_name.setText(MyShared.GetString(this, "username", ""));
		// A successful login stores an empty string under "password", so this field is normally
		// left empty after a login from this screen.
		et_pws.setText(MyShared.GetString(this, "password", ""));
		httpRequest = new HttpRequest(this, this);
	}

	public void setListener() {
		btn_login.setOnClickListener(this);
		msgType.setOnClickListener(this);
		button.setOnClickListener(this);
		zhuce.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String name = StringUtils.getEditText(et_name);
			String pwd = StringUtils.getEditText(et_pws);
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "用户名不可为空！", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "密码不可为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The third argument, false, is passed through to userLogin unchanged.
			login(name, MD5Util.MD5(pwd), false);
			// The dialog stays up across both the login request and the doormasterRegister
			// request. It is dismissed on an error reply, in dataError, or on the FOUND1 reply.
			myProgressDialog.show();
			break;
		case R.id.button:
			// The username field doubles as the phone number for the activation check and for the
			// SMS screen.
			String phone = StringUtils.getEditText(et_name);
			IsActive(phone);
			break;
		case R.id.msgType:
			String Phone = StringUtils.getEditText(et_name);

			StringUtils.getText(msgType);

			Intent intent = new Intent(this, ForgetPassword.class);
			intent.putExtra("phone", Phone);
			// Flag 0 opens ForgetPassword in reset mode.
			intent.setFlags(0);
			startActivity(intent);
			break;
		
		case R.id.zhuce:

			Intent intent1 = new Intent(this, Zhuce.class);
			startActivity(intent1);

			break;
		}
	}
	public int getMainLayout() {
		return R.layout.activity_login;
	}

	public void Resule(String result, int Number) {
		// Replies that do not parse as a JSON object are ignored for every request code.
		JSONObject object = JsonUtil.getJSONObject(result);
		if (object != null) {

			if (Number == FOUND) {
				// "0" means success. Any other value is shown to the user directly as the toast
				// text.
				String error = JsonUtil.getString(result, "error");
				if ("0".equals(error)) {
					JSONObject object1 = JsonUtil.getJSONObject(object,
							"result");
					if (object1 != null) {
						MyShared.SetString(this, "username",
								StringUtils.getEditText(et_name));
						// The password is not kept on the device; one an earlier version kept is cleared.
						MyShared.SetString(this, "password", "");
						MyShared.SetBoolean(this, "islogin", true);
						MyShared.SetString(this, "token", JsonUtil.getString(object1, "loginToken"));
						MyShared.SetString(this, "userId", JsonUtil.getString(object1, "id"));
						MyShared.SetString(this, "name", JsonUtil.getString(object1, "name"));
						MyShared.SetString(this, "phone", JsonUtil.getString(object1, "phone"));
						MyShared.SetString(this, "workAddress",JsonUtil.getString(object1, "workAddress"));
						// The whole RoomArr text is kept, while the individual room fields below
						// come only from its first element.
						MyShared.SetString(this, "RoomArr",JsonUtil.getString(object1, "RoomArr"));
						JSONArray jsonArray = JsonUtil.getJSONArray(object1, "RoomArr");
						// An empty or missing RoomArr skips the room fields and the push tags, but
						// login still continues to doormasterRegister.
						if (jsonArray != null && jsonArray.length() != 0) {
							JSONObject jsonObject = JsonUtil.getJSONObject(
									jsonArray, 0);
							if (jsonObject != null) {
								MyShared.SetString(this, "roomId",
										JsonUtil.getString(jsonObject, "roomId"));
								MyShared.SetString(this, "projectName",
										JsonUtil.getString(jsonObject, "projectName"));
								MyShared.SetString(this, "projectId",
										JsonUtil.getString(jsonObject, "projectId"));
								MyShared.SetString(this, "buildingName",
										JsonUtil.getString(jsonObject, "buildingName"));
								MyShared.SetString(this, "unit",
										JsonUtil.getString(jsonObject, "unit"));
								MyShared.SetString(this, "relationType",
										JsonUtil.getString(jsonObject, "relationType"));
								MyShared.SetString(this, "floor",
										JsonUtil.getString(jsonObject, "floor"));
								MyShared.SetString(this, "roomNum",
										JsonUtil.getString(jsonObject, "roomNum"));
								MyShared.SetString(this, "area1",
										JsonUtil.getString(jsonObject, "area1"));
								MyShared.SetString(this, "area2",
										JsonUtil.getString(jsonObject, "area2"));
								MyShared.SetString(this, "lng",
										JsonUtil.getString(jsonObject, "lng"));
								MyShared.SetString(this, "lat",
										JsonUtil.getString(jsonObject, "lat"));
								// One tag per project. For example, projectId "12" gives the tag
								// "projectID12", and the alias is the phone from the reply.
								Set<String> tags = new HashSet<>();
								tags.add("projectID"+JsonUtil.getString(jsonObject, "projectId"));
								JPushInterface.setAliasAndTags(this, JsonUtil.getString(object1, "phone"), tags);
								
							}
						}

						// Builds the body {"access_token":…, "operation":"POST",
						// "data":{"emp_name":name, "app_account":name}}. Both data fields use the
						// typed username.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject
									.put("access_token",
											"YOUR_DOORMASTER_ACCESS_TOKEN");
							jsonObject.put("operation", "POST");
							JSONObject jsonObjectD = new JSONObject();
							jsonObjectD.put("emp_name",
									StringUtils.getEditText(et_name));
							jsonObjectD.put("app_account",
									StringUtils.getEditText(et_name));
							jsonObject.put("data", jsonObjectD);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This is sent only after the profile is saved, so MainActivity opens only
						// once both requests have replied.
						doormasterRegister(jsonObject.toString(), false);
					}
				} else {
					Toast.makeText(this, error, Toast.LENGTH_LONG).show();
					myProgressDialog.dismiss();
				}
			} else if (Number == FOUND1) {
				myProgressDialog.dismiss();
				Intent intent = new Intent(Login.this,MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
				// the activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Login.this.finish();
			} 
			else if (Number == FOUND2) {
				// "是" means already activated and only shows a toast. "否" opens the SMS screen in
				// activation mode. Any other value does nothing.
				activated = JsonUtil.getString(object, "result");
				Log.e("第一次打印", activated);
				if (activated.equals("是")) {
					Toast.makeText(this, "您的账号已激活！", Toast.LENGTH_SHORT).show();
					return;
				} else if (activated.equals("否")) {
					String Phone = StringUtils.getEditText(et_name);
					Intent intent = new Intent(this, ForgetPassword.class);
					intent.putExtra("phone", Phone);
					// Flag 1 makes ForgetPassword and then ChangePassword run in activation mode.
					intent.setFlags(1);
					startActivity(intent);
				}

			}

		}
	}

	/**
	 * Closes the progress dialog when a request fails, so the screen becomes usable again.
	 */
	public void dataError(int requestType) {
		myProgressDialog.dismiss();
	}

	@Override
	public void onBtnCancel() {
		super.onBtnCancel();
	}

	/**
	 * Pwd is already the MD5 hash; callers never pass the plain password.
	 */
	private void login(String Phone, String Pwd, boolean flags) {
		httpRequest.userLogin(Phone, Pwd, flags, FOUND);
	}
	public void dataSuccess(int requestType) {
		
	}

	public void dataComplete(int requestType) {
		
	}
	private void doormasterRegister(String data, boolean flags) {
		httpRequest.doormasterRegister(data, flags, FOUND1);
	}
	/**
	 * The reply comes back to Resule under FOUND2.
	 */
	private void IsActive(String phone) {
		httpRequest.IsActive(phone, FOUND2);
	}
}

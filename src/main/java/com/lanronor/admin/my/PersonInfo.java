/*
 * Loads the user's details into a form, lets them be changed and sends them back. initData asks
 * for the details under REQUEST_USER_INFO, and Resule fills the fields from the reply's "result"
 * object. The save button checks that a name is given and sends every field under REQUEST_UPDATE;
 * the reply to that stores the name and work address locally and closes the screen. Both replies
 * arrive through the one Resule callback and are told apart by their request code.
 */
package com.lanronor.admin.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

import org.json.JSONObject;

/**
 * 个人信息: my details as user.get returns them, edited and saved with user.update.
 */
public class PersonInfo extends BaseTitleActivity implements HttpResult, View.OnClickListener {

	private static final int REQUEST_USER_INFO = 0;
	private static final int REQUEST_UPDATE = 1;
	private TextView tv_phone;
	private EditText et_name, et_workPlace, et_workTel, et_workAddress, et_about;
	private Button btn_sex, btn_date, button;
	private HttpRequest httpRequest;

	@Override
	public int getMainLayout() {
		return R.layout.my_personinfo;
	}

	@Override
	public void initView() {
		setTitle("个人信息");
		updateSuccessView();
		tv_phone = getViewById(R.id.tv_phone);
		et_name = getViewById(R.id.et_name);
		btn_sex = getViewById(R.id.btn_sex);
		btn_date = getViewById(R.id.btn_date);
		et_workPlace = getViewById(R.id.et_workPlace);
		et_workTel = getViewById(R.id.et_workTel);
		et_workAddress = getViewById(R.id.et_workAddress);
		et_about = getViewById(R.id.et_about);
		button = getViewById(R.id.button);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this, this);
		// The project id comes from MyShared, or is empty when none is stored.
		httpRequest.userGet(true, REQUEST_USER_INFO, MyShared.GetString(this, "projectId", ""));
	}

	@Override
	public void setListener() {
		btn_sex.setOnClickListener(this);
		btn_date.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sex:
			WheelUtil.alertBottomWheelOption(this, ArrayUtils.sex, new WheelUtil.OnWheelViewItemClick() {
				@Override
				public void onWheelViewItem(int index, Object item) {
					// The picked wheel item becomes the button text, and that text is what gets
					// sent as sex.
					btn_sex.setText((CharSequence) item);
				}
			});
			break;
		case R.id.btn_date:
			WheelUtil.alertTimerPicker(this, false, new WheelUtil.onTimerPickerCallBack() {
				@Override
				public void onTimerPickerSelect(String time) {
					btn_date.setText(time);
				}
			});
			break;
		case R.id.button:
			String name = StringUtils.getEditText(et_name);
			// Only the name is required; every other field may be sent empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			// Sex and birth date are read from the button texts, so whatever the load or the
			// pickers put there is what is sent.
			httpRequest.userUpdate(name, StringUtils.getButtonText(btn_sex), StringUtils.getButtonText(btn_date),
					StringUtils.getEditText(et_workPlace), StringUtils.getEditText(et_workTel),
					StringUtils.getEditText(et_workAddress), StringUtils.getEditText(et_about), REQUEST_UPDATE);
			break;
		}
	}

	@Override
	public void Resule(String result, int requestCode) {
		if (requestCode == REQUEST_USER_INFO) {
			JSONObject user = JsonUtil.getJSONObject(JsonUtil.getJSONObject(result), "result");
			// A reply without a result object leaves every field unchanged.
			if (user != null) {
				tv_phone.setText(JsonUtil.getString(user, "phone"));
				et_name.setText(JsonUtil.getString(user, "name"));
				btn_sex.setText(JsonUtil.getString(user, "sex"));
				btn_date.setText(JsonUtil.getString(user, "bornDate"));
				et_workPlace.setText(JsonUtil.getString(user, "workPlace"));
				et_workTel.setText(JsonUtil.getString(user, "workTel"));
				et_workAddress.setText(JsonUtil.getString(user, "workAddress"));
				et_about.setText(JsonUtil.getString(user, "about"));
			}
		} else if (requestCode == REQUEST_UPDATE) {
			// FragmentMy shows the stored name again when it resumes.
			MyShared.SetString(this, "name", StringUtils.getEditText(et_name));
			// Both stored values are taken from the form as it was sent, not from the reply.
			MyShared.SetString(this, "workAddress", StringUtils.getEditText(et_workAddress));
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			// The screen closes only once the save reply has arrived.
			finish();
		}
	}

	/**
	 * Resule alone handles the replies, and nothing else is done on these callbacks.
	 */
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

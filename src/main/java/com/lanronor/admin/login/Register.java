/*
 * Runs the registration form for a phone number handed over by the previous screen, which stays
 * read-only here. Every server call goes through one HttpRequest and comes back to Resule, which
 * picks the step by the request id it was tagged with. The community list loads first and fills
 * the picker dialog. Submitting sends the SMS code for checking before anything else. Only the
 * reply to that check runs the field checks and sends the registration, whose reply closes this
 * screen and sets Zhuce.isRefresh so the entry screen closes too.
 */
package com.lanronor.admin.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.RegisterData;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MD5Util;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 用户注册
 */
public class Register extends BaseTitleActivity implements View.OnClickListener, HttpResult {
	private Button button;
	private Button button2;
	private Button button1;
	private EditText RoomNo;
	private EditText RegMemo;
	private EditText et_phone;
	private EditText et_code;
	/**
	 * Created only when needed and set to null when cancelled, so a later countdown builds a new
	 * Timer.
	 */
	private Timer timer = null;
	/**
	 * Seconds left in the resend countdown. It is lowered on the timer thread, shown on the UI
	 * thread, and set back to 60 when it runs out.
	 */
	private int recLen = 60;
	/**
	 * Request ids passed to HttpRequest and returned as the id in Resule: 0 is the community list,
	 * 1 is SMS send, 2 is registration and 3 is the code check.
	 */
	private static final int FOUND = 0;
	private static final int FOUND1 = 1;
	private static final int FOUND2 = 2;
	private static final int FOUND3 = 3;
	/**
	 * Names shown in the picker, in the same order as registerDatas, so a picked position indexes
	 * both arrays. It stays null until the list reply fills it.
	 */
	private String[] list;
	private List<RegisterData> registerDatas;
	private HttpRequest httpRequest;
	/**
	 * Id of the chosen community, sent to userreg. It stays null until the user picks from the
	 * dialog.
	 */
	private String cuser;
	private Button btn_sex;
	private EditText password;
	private EditText password1;
	private EditText name;
	/**
	 * These stay empty strings because no input on this screen sets them, but userreg still
	 * receives them.
	 */
	private String cardNo = "";
	private String bornDate = "";
	private String workPlace = "";
	private String workTel = "";
	private String wokAddress = "";
	private String about = "";
	@Override
	public void initView() {
		setTitle("注册");
		updateSuccessView();
		button = getViewById(R.id.button);
		button2 = getViewById(R.id.button2);
		button1 = getViewById(R.id.button1);
		RoomNo = getViewById(R.id.RoomNo);
		RegMemo = getViewById(R.id.RegMemo);
		et_phone = getViewById(R.id.et_phone);
		et_code = getViewById(R.id.et_code);
		btn_sex = getViewById(R.id.btn_sex);
		password = getViewById(R.id.password);
		password1 = getViewById(R.id.password1);
		name = getViewById(R.id.name);
		
		et_phone.setText(getIntent().getStringExtra("phone"));
		// Disabled so the SMS code is sent, checked and registered for the same number.
		et_phone.setEnabled(false);
	}

	@Override
	public void initData() {
		registerDatas = new ArrayList<RegisterData>();
		httpRequest = new HttpRequest(this, this);
		// httpRequest has to be built before this call, because the list request uses it.
		projectListForUser();
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		btn_sex.setOnClickListener(this);
	}

	@Override
	public int getMainLayout() {
		return R.layout.register;
	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// The first tick comes after one second and then one every second. Example: the button
		// shows 59 after 1 s, and at 60 s recLen reaches 0.
		timer.schedule(new TimerTask() {
			public void run() {
				recLen--;
				runOnUiThread(new Runnable() {
					public void run() {
						button2.setText("重新发送(" + recLen + ")");
						button2.setEnabled(false);
						// At zero it resets to 60, stops the timer and enables the button again,
						// so a new send can start a fresh countdown.
						if (recLen <= 0) {
							recLen = 60;
							cancelTimer();
							button2.setText("获取验证码");
							button2.setEnabled(true);
						}
					}
				});
			}
		}, 1000, 1000);// 不积压，每隔一秒就立即执行下一句
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so no more UI updates are queued once the screen is gone.
		this.cancelTimer();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onClick(View v) {
		String phone = StringUtils.getEditText(et_phone);
		switch (v.getId()) {
		case R.id.button2:
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			smsSendSend(phone, "注册");
			break;
		case R.id.button1:
			String code = StringUtils.getEditText(et_code);
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Submit does not register yet. Registration goes on in Resule only after the reply
			// tagged FOUND3.
			httpRequest.smsSendCheck(phone, "注册", code, FOUND3);
			break;
		case R.id.button:
			// Nothing opens until the community list reply has filled list.
			if (list == null || list.length == 0) {
				return;
			}
			DialogSelect dialog = new DialogSelect(this,
					new DialogSelectListener() {
						@Override
						public void onItem(String resultTxt, int position) {
							button.setText(resultTxt);
							// Position is a valid index here because list was built from
							// registerDatas in the same order.
							cuser =
									StringUtils.getString(registerDatas.get(position).getId());
						}
					});
			dialog.setContentArray(list);
			dialog.show();
			break;
		case R.id.btn_sex:
			WheelUtil.alertBottomWheelOption(this, ArrayUtils.sex, new WheelUtil.OnWheelViewItemClick() {
				@Override
				public void onWheelViewItem(int index, Object item) {
					btn_sex.setText((CharSequence) item);
				}
			});
			break;
		}
	}

	@Override
	public void Resule(String result, int id) {
		JSONObject resultJson = JsonUtil.getJSONObject(result);
		if (id == FOUND) {
			if (resultJson != null) {
				result = JsonUtil.getString(resultJson, "result");
				registerDatas = JsonUtil.convertJsonToList(result, new TypeToken<List<RegisterData>>() {
				}.getType());
				// On an empty or unparsed reply it returns before list is built, so the community
				// picker stays unavailable.
				if (registerDatas == null || registerDatas.size() == 0) {
					return;
				}
				int size = registerDatas.size();
				list = new String[size];
				for (int i = 0; i < registerDatas.size(); i++) {
					list[i] = StringUtils.getString(registerDatas.get(i).getProjectName());
				}
			}
		} else if (id == FOUND1) {
			startTimer();
			Toast.makeText(this, "短信已发送，请耐心等待", Toast.LENGTH_SHORT).show();
		}else if (id == FOUND2) {
			finish();
			// Zhuce reads this flag in onResume and finishes, so the user skips past the phone
			// entry screen.
			Zhuce.isRefresh = true;
			Toast.makeText(this, "已提交申请，请耐心等待审核~", Toast.LENGTH_SHORT).show();
		}else if (id == FOUND3) {//验证成功，调用注册接口
			String sex = StringUtils.getButtonText(btn_sex);
			String upassword = StringUtils.getEditText(password);
			String upassword1 = StringUtils.getEditText(password1);
			String phone = StringUtils.getEditText(et_phone);
			String code = StringUtils.getEditText(et_code);
			String roomNo = StringUtils.getEditText(RoomNo);
			// The button text is only used to check that a community was chosen. The id actually
			// sent is cuser.
			String projectId = StringUtils.getButtonText(button);
			String trueName = StringUtils.getEditText(name);
			
			if (TextUtils.isEmpty(upassword)) {
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(upassword1)) {
				Toast.makeText(this, "请再次输入密码，以便确认", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!upassword.equals(upassword1)) {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(roomNo)) {
				Toast.makeText(this, "房间号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(projectId)) {
				Toast.makeText(this, "请选折小区", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(trueName)) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(sex)) {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the hashed password is sent. The confirm field is used just for the equality
			// check above.
			upassword = MD5Util.MD5(upassword);
			httpRequest.userreg(phone, upassword,
							trueName, cuser,
							roomNo, code, "注册", cardNo,
							sex, bornDate, workPlace,
							workTel, wokAddress, about, RegMemo.getText().toString(),
							FOUND2);
		} 
	}

	/**
	 * All three callbacks are empty, so all reply handling happens in Resule.
	 */
	@Override
	public void dataSuccess(int postion) {
	}

	@Override
	public void dataError(int position) {
	}

	@Override
	public void dataComplete(int position) {
	}

	/**
	 * 获取项目列表
	 */
	private void projectListForUser() {
		httpRequest.projectListForUser(FOUND);
	}

	/**
	 * 短信发送
	 * 
	 * @param phone
	 */
	private void smsSendSend(String phone, String action) {
		httpRequest.smsSendSend(phone, action, FOUND1);
	}
}

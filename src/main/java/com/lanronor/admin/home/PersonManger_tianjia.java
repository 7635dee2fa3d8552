/*
 * Collects a new member's details for the stored room and submits them with userAddUser. The two
 * radio groups keep the current permission type and sex in fields, and also swap the button
 * drawables by hand so the checked look follows the choice. The date button shows the picked birth
 * date, which is read back as text on submit. Name and phone must be filled before anything is
 * sent. Resule then reports success, sets PersonManger.isRefresh so the list reloads when it
 * resumes, and closes the screen.
 */
package com.lanronor.admin.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

/**
 * 添加成员
 * 
 */

public class PersonManger_tianjia extends BaseTitleActivity implements HttpResult,View.OnClickListener{

	/** 权限绑定 */
	private RadioGroup rg_relationType;
	private RadioButton rb_relationType1;
	private RadioButton rb_relationType2;
	/** 性别 */
	private RadioGroup rg_sex;
	private RadioButton rb_sex1;
	private RadioButton rb_sex2;

	private TextView et_name,et_workPlace,et_phone,et_workAddress,et_workTel;
	/**
	 * If the user never touches the sex group, "男" is sent.
	 */
	private String sex = "男";
	/**
	 * Never assigned here, so every add request sends an empty card number.
	 */
	private String cardNo = "";

	private Button button,btn_date;
	private HttpRequest httpRequest;
	/**
	 * relationType starts at "3", the value the first permission button maps to; roomId stays ""
	 * until initData reads it.
	 */
	private String roomId = "",relationType = "3";

	@Override
	public void initView() {
		setTitle("添加成员");
		updateSuccessView();
		rg_relationType = (RadioGroup) getViewById(R.id.rg_relationType);
		rb_relationType1 = (RadioButton) getViewById(R.id.rb_relationType1);
		rb_relationType2 = (RadioButton) getViewById(R.id.rb_relationType2);
		rg_sex = (RadioGroup) getViewById(R.id.rg_sex);
		rb_sex1 = (RadioButton) getViewById(R.id.rb_sex1);
		rb_sex2 = (RadioButton) getViewById(R.id.rb_sex2);
		button = (Button) getViewById(R.id.button);
		et_name = (TextView) getViewById(R.id.et_name);
		btn_date = (Button) getViewById(R.id.btn_date);
		et_workPlace = (TextView) getViewById(R.id.et_workPlace);
		et_workAddress = (TextView) getViewById(R.id.et_workAddress);
		et_workTel = (TextView) getViewById(R.id.et_workTel);
		et_phone = (TextView) getViewById(R.id.et_phone);
	}

	@Override
	public void initData(){
		httpRequest = new HttpRequest(this, this);
		// With no stored room id this is "", and the add request is still sent with it.
		roomId = MyShared.GetString(this, "roomId", "");
	}

	@Override
	public int getMainLayout(){
		return R.layout.my_person_tianjia;
	}

	@Override
	public void setListener() {
		btn_date.setOnClickListener(this);
		button.setOnClickListener(this);
		rg_relationType_setOnCheckedChangeListener();
		rg_sex_setOnCheckedChangeListener();
	}

	// 性别
	private void rg_sex_setOnCheckedChangeListener(){
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves sex and the drawables unchanged.
				if (checkedId == R.id.rb_sex1) {
					sex = "男";
					rb_sex1.setButtonDrawable(R.mipmap.select_click);
					rb_sex2.setButtonDrawable(R.mipmap.select_normal);
				} else if (checkedId == R.id.rb_sex2) {
					sex = "女";
					rb_sex1.setButtonDrawable(R.mipmap.select_normal);
					rb_sex2.setButtonDrawable(R.mipmap.select_click);
				}
			}
		});
	}

	// 权限绑定
	private void rg_relationType_setOnCheckedChangeListener(){
		rg_relationType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// rb_relationType1 maps to "3" and rb_relationType2 to "2"; this value goes
				// straight into the add request.
				if (checkedId == R.id.rb_relationType1) {
					relationType = "3";
					rb_relationType1.setButtonDrawable(R.mipmap.select_click);
					rb_relationType2.setButtonDrawable(R.mipmap.select_normal);
				} else if (checkedId == R.id.rb_relationType2) {
					relationType = "2";
					rb_relationType1.setButtonDrawable(R.mipmap.select_normal);
					rb_relationType2.setButtonDrawable(R.mipmap.select_click);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_date:
				// The callback writes the picked time into btn_date; nothing else stores it, so
				// the button text is the only record of the date.
				WheelUtil.alertTimerPicker(this, false, new WheelUtil.onTimerPickerCallBack() {
					@Override
					public void onTimerPickerSelect(String time) {
						// 在此处获取时间
						btn_date.setText(time);
					}
				});
				break;
			case R.id.button:
				String name = StringUtils.getText(et_name);
				// The birth date is whatever text the button holds. If no date was picked, that is
				// empty; the button's label is only a hint.
				String date = StringUtils.getButtonText(btn_date);
				String workPlace = StringUtils.getText(et_workPlace);
				String workAddress = StringUtils.getText(et_workAddress);
				String workTel = StringUtils.getText(et_workTel);
				String phone = StringUtils.getText(et_phone);

				// Name is checked before phone, so only the first missing one is reported; the
				// work fields and date may be empty.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(phone)) {
					Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				}else{
					// Sent with request code FOUND; the reply arrives in Resule.
					httpRequest.userAddUser(roomId, relationType, phone, name, cardNo, sex, date, workPlace, workTel, workAddress, "", FOUND);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void dataSuccess(int what) {

	}

	@Override
	public void Resule(String json, int what) {
		// Runs for whatever reply arrives, without reading json or the code, then flags the list
		// for reload and closes.
		Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
		PersonManger.isRefresh = true;
		finish();
	}

	@Override
	public void dataError(int what) {

	}

	/**
	 * Only request code used on this screen.
	 */
	private static final int FOUND = 0;

	@Override
	public void dataComplete(int what) {

	}

}

/*
 * Shows one member passed from the list, lets the user edit some fields, and offers delete and
 * set-charge actions. initData fills the views from the Serializable "data" extra and keeps
 * relationType and isChargeObj. These two values decide which fields stay editable and which of
 * the three buttons appear. Each request carries its own code: delete goes through a confirm
 * dialog, set-charge goes out directly, and edit starts from the "完成" title action. In Resule each
 * code shows its own message.
 */
package com.lanronor.admin.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.adapter.PersonMangeradapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.Params;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

/**
 * 详情
 */

public class PersonManger_xiangqing extends BaseTitleActivity implements
		View.OnClickListener, HttpResult {
	private PersonMangeradapter personMangeradapter;
	/**
	 * relationType is set only when the "data" extra is present; action_Right1 and onClick call
	 * equals on it, so they need that extra.
	 */
	private String relationType,UserRoomId;
	/** 姓名 */
	private EditText tv_name, tv_sex, tv_workPlace, tv_workAddress, tv_workTel, tv_phone;
	/** 年龄/出生年月 */
	private Button tv_age;
	/** 关系类别 */
	private TextView tv_relationType;
	/** 状态 */
	private TextView tv_status;
	private Button btn_delete,btn_delete1,btn_delete2;
	private String isChargeObj = "";
	private HttpRequest httpRequest;
	/**
	 * Id comes from the "id" extra and is used for edits; delete and set-charge use UserRoomId.
	 * The list puts the same row's getId() into both, so they hold one value.
	 */
	private String Id, zhuangtai,chargeObj,status;

	private PersonMangerData personMangerData;

	@Override
	public void initView() {
		setTitle("详细信息");
		updateSuccessView();
		tv_name = (EditText) getViewById(R.id.tv_name);
		tv_relationType = (TextView) getViewById(R.id.tv_relationType);
		tv_sex = (EditText) getViewById(R.id.tv_sex);
		tv_age = (Button) getViewById(R.id.tv_age);
		tv_workPlace = (EditText) getViewById(R.id.tv_workPlace);
		tv_workAddress = (EditText) getViewById(R.id.tv_workAddress);
		tv_workTel = (EditText) getViewById(R.id.tv_workTel);
		tv_phone = (EditText) getViewById(R.id.tv_phone);
		tv_status = (TextView) getViewById(R.id.tv_status);
		btn_delete = (Button) getViewById(R.id.btn_delete);
		btn_delete1 = (Button) getViewById(R.id.btn_delete1);
		btn_delete2 = (Button) getViewById(R.id.btn_delete2);
		setShowRight1(true);
		setTvRight1("完成");
	}

	@Override
	public void initData() {
		Id = getIntent().getStringExtra("id");
		personMangerData = (PersonMangerData) getIntent().getExtras().getSerializable("data");
		httpRequest = new HttpRequest(this, this);

		if(personMangerData != null){

			tv_name.setText(StringUtils.getString(personMangerData.getName()));
			
			Params.setRelationType(personMangerData.getRelationType(), tv_relationType);
			
			zhuangtai = StringUtils.getString(personMangerData.getRelationType());
			chargeObj = StringUtils.getString(personMangerData.getIsChargeObj());
			
			String bornDate = StringUtils.getString(personMangerData.getBornDate());
			// The stored birth date is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" for
			// display, so only the day part is shown and later sent back.
			bornDate = StringUtils.convertDate(bornDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			tv_age.setText(bornDate);
					
			tv_workPlace.setText(StringUtils.getString(personMangerData.getWorkPlace()));
			tv_workAddress.setText(StringUtils.getString(personMangerData.getWorkAddress()));
			tv_workTel.setText(StringUtils.getString(personMangerData.getWorkTel()));
			tv_sex.setText(StringUtils.getString(personMangerData.getSex()));
			UserRoomId = StringUtils.getString(personMangerData.getId());
			tv_phone.setText(StringUtils.getString(personMangerData.getPhone()));
			
			Params.setStatus(personMangerData.getStatus(), tv_status, false);
			
			relationType = StringUtils.getString(personMangerData.getRelationType());
			// relationType "1" members are read-only: fields disabled and no "完成" action. Charge
			// members (chargeObj "1") get no buttons. A non-charge member gets only btn_delete2,
			// which sets them as charge person.
			if (relationType.equals("1")) {
				tv_name.setEnabled(false);
				tv_sex.setEnabled(false);
				tv_workPlace.setEnabled(false);
				tv_workAddress.setEnabled(false);
				tv_workTel.setEnabled(false);
				tv_phone.setEnabled(false);
				setShowRight1(false);

				if (chargeObj.equals("0")) {
					btn_delete.setVisibility(View.INVISIBLE);
					btn_delete1.setVisibility(View.INVISIBLE);
					btn_delete2.setVisibility(View.VISIBLE);
				} else if (chargeObj.equals("1")) {
					btn_delete.setVisibility(View.INVISIBLE);
					btn_delete1.setVisibility(View.INVISIBLE);
					btn_delete2.setVisibility(View.INVISIBLE);
				}
			} else if (!relationType.equals("1")) {
				if (chargeObj.equals("1")) {
					btn_delete.setVisibility(View.INVISIBLE);
					btn_delete1.setVisibility(View.INVISIBLE);
					btn_delete2.setVisibility(View.VISIBLE);
					btn_delete2.setText("删除");
				} else if (chargeObj.equals("0")){
					btn_delete.setVisibility(View.VISIBLE);
					btn_delete1.setVisibility(View.VISIBLE);
				}
			}
			// Stored but not read elsewhere on this screen.
			status = StringUtils.getString(personMangerData.getStatus());
		}
		httpRequest = new HttpRequest(this, this);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_person_detatil;
	}

	@Override
	public void setListener() {
		btn_delete.setOnClickListener(this);
		btn_delete1.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		btn_delete2.setOnClickListener(this);
	}

	@Override
	public void action_Right1(View v) {
		super.action_Right1(v);
		// The title action is hidden for type "1", and this check also skips the request there.
		// Only the name, sex, birth date and work fields are sent, under REQUEST_EDIT.
		if (!relationType.equals("1")) {
			String name = StringUtils.getEditText(tv_name);
			String sex = StringUtils.getEditText(tv_sex);
			String bornDate = StringUtils.getButtonText(tv_age);
			String workPlace = StringUtils.getEditText(tv_workPlace);
			String workTel = StringUtils.getEditText(tv_workTel);
			String workAddress = StringUtils.getEditText(tv_workAddress);
			
			httpRequest.roomUserEdit(Id, name, "", sex, bornDate, workPlace, workTel, workAddress, "", REQUEST_EDIT);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_delete:// 解除绑定删除
				// The delete request is sent only after the user confirms; cancel does nothing.
				DialogOK dialogOK = new DialogOK(this, new DialogOKListener() {
					@Override
					public void onOK() {
						httpRequest.Delete(UserRoomId, REQUEST_DELETE);
					}

					@Override
					public void onCancel() {
					}
				});
				dialogOK.setTitle("提示");
				dialogOK.setContent("确定删除吗？");
				dialogOK.show();
				break;
			case R.id.btn_delete1:// 设置收费人员
				// "1" marks this member as the charge person.
				httpRequest.setChargeObj(UserRoomId, "1", REQUEST_SET_CHARGE);
				break;
			// The same button means set-charge for type "1" and delete for other types, matching
			// how initData labels and shows it.
			case R.id.btn_delete2:
				if (relationType.equals("1")) {
					httpRequest.setChargeObj(UserRoomId, "1", REQUEST_SET_CHARGE);
				} else if(!relationType.equals("1")){
					DialogOK dialogOK1 = new DialogOK(this, new DialogOKListener() {
						@Override
						public void onOK() {
							httpRequest.Delete(UserRoomId, REQUEST_DELETE);
						}

						@Override
						public void onCancel() {
						}
					});
					dialogOK1.setTitle("提示");
					dialogOK1.setContent("确定删除吗？");
					dialogOK1.show();
				}
				break;
			case R.id.tv_age:
				if (relationType.equals("1")) {
					// For type "1" the first tap disables the date button instead of opening the
					// picker, so the date cannot be changed.
					tv_age.setEnabled(false);
				} else {
					// The picked value only updates the button text; it is sent when "完成" is
					// pressed.
					WheelUtil.alertTimerPicker(this, false,
							new WheelUtil.onTimerPickerCallBack() {
								@Override
								public void onTimerPickerSelect(String time) {
									// 在此处获取时间
									tv_age.setText(time);
								}
							});
				}
				break;
			default:
				break;
		}
		return;

	}

	/**
	 * Codes passed with each request so Resule can tell the replies apart.
	 */
	private static final int REQUEST_SET_CHARGE = 0;
	private static final int REQUEST_DELETE = 1;
	private static final int REQUEST_EDIT = 2;

	@Override
	public void Resule(String json, int what) {
		// Each reply flags the list for reload and closes.
		if(what == REQUEST_SET_CHARGE){
			Toast.makeText(this, "设置收费人员成功！", Toast.LENGTH_SHORT).show();
			PersonManger.isRefresh = true;
			finish();
		}else if(what == REQUEST_DELETE){
			Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
			PersonManger.isRefresh = true;
			finish();
		}
		else if(what == REQUEST_EDIT){
			Toast.makeText(this, "修改完成！", Toast.LENGTH_SHORT).show();
			PersonManger.isRefresh = true;
			finish();
		}
		}

	@Override
	public void dataComplete(int what) {
	}

	@Override
	public void dataError(int what) {
		
	}

	@Override
	public void dataSuccess(int what) {
	
	}

}

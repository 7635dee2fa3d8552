/*
 * A popup that edits a resident's details. It fills its fields from the host activity's "data"
 * extra, lets the user pick a birth date on a wheel picker, and on the button sends roomUserEdit
 * with the host's "id" extra. The constructor must inflate the layout and find the views first,
 * because setListener and initData both use those fields. The popup is half the screen height plus
 * 80 pixels, spans the full width, takes focus, and is not dismissed by outside touches.
 * showPopupWindow toggles it open or closed.
 */
package com.lanronor.admin.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

/**
 * 编辑
 */
public class MyPWSearchBuyRecordEmployee extends PopupWindow implements
		View.OnClickListener,HttpResult {
	private static final int FOUND =0;
	/**
	 * The host activity; its intent supplies both the id and the record that fill the form.
	 */
	private Activity context;
	private MyPWSearchBuyRecordEmployeeListener listener;
	private HttpRequest httpRequest;
	private EditText tv_name;
	private EditText shenfenzheng,tv_sex,tv_workPlace,
			tv_workAddress,tv_workTel,shuoming;
	private Button borndate;
	private String Id;
	private Button button;
	private PersonMangerData personMangerData;

	public MyPWSearchBuyRecordEmployee(Activity context, MyPWSearchBuyRecordEmployeeListener listener
			) {
		super(context);
		this.context = context;
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.mypwsearchbuyrecordemployee, null);
		// Used for the popup height. For example, a 1920-pixel screen gives 1920 / 2 + 80 = 1040.
		int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
			// 可以编辑
			initView(layout);
			setListener();

		// Must run after initView, because it writes into the view fields found there.
		initData();
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(screenHeight / 2+80);
		setFocusable(true);
		// ARGB colour: black with alpha 0xb0, which is 176 of 255.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches outside the popup do not dismiss it.
		setOutsideTouchable(false);
	}

	private void initData() {
	
		// This id is later sent as the first argument of roomUserEdit.
		Id=context.getIntent().getStringExtra("id");
		personMangerData =(PersonMangerData)context.getIntent().getExtras().getSerializable("data");
		// Without the record, every field starts empty, but the button still sends whatever is
		// typed.
		if (personMangerData != null) {
			tv_name.setText(StringUtils.getString(personMangerData.getName()));
			borndate.setText(StringUtils.getString(personMangerData.getBornDate()));
			shenfenzheng.setText(StringUtils.getString(personMangerData.getCardNo()));
			tv_sex.setText(StringUtils.getString(personMangerData.getSex()));
			tv_workPlace.setText(StringUtils.getString(personMangerData.getWorkPlace()));
			tv_workAddress.setText(StringUtils.getString(personMangerData.getWorkAddress()));
			tv_workTel.setText(StringUtils.getString(personMangerData.getWorkTel()));
		}
		// Replies to the edit request come back to this popup's HttpResult methods.
		httpRequest =new HttpRequest(context, this);
	}

	private void setListener() {
		borndate.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	private void initView(View layout) {
		tv_name = (EditText) layout.findViewById(R.id.tv_name);
		shenfenzheng = (EditText) layout.findViewById(R.id.shenfenzheng);
		borndate = (Button) layout.findViewById(R.id.borndate);
		tv_sex = (EditText) layout.findViewById(R.id.tv_sex);
		tv_workPlace = (EditText) layout.findViewById(R.id.tv_workPlace);
		tv_workAddress = (EditText) layout.findViewById(R.id.tv_workAddress);
		tv_workTel = (EditText) layout.findViewById(R.id.tv_workTel);
		shuoming = (EditText) layout.findViewById(R.id.shuoming);
		button=(Button) layout.findViewById(R.id.button);
	}

	public void showPopupWindow(View parent) {
		// Shows the popup below parent, shifted right by half the parent's layout width and 20
		// pixels down; calling it again while shown dismisses it. For example, a width of 200
		// gives an x offset of 100.
		if (!this.isShowing()) {
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 20);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.borndate:
			WheelUtil.alertTimerPicker(context, false, new WheelUtil.onTimerPickerCallBack() {
				@Override
				public void onTimerPickerSelect(String result) {
					// The picked text becomes the button label, which is later read as birthDate.
					borndate.setText(result);
				}
			});
			
			break;
		case R.id.button:
			
			// Reads every field as it stands at the moment of the tap. shuoming is never
			// prefilled, so the remark holds only what the user typed.
			String name=StringUtils.getEditText(tv_name);
			String idcard=StringUtils.getEditText(shenfenzheng)	;
			String sex= StringUtils.getEditText(tv_sex);
			String birthDate= StringUtils.getButtonText(borndate);
			String comp= StringUtils.getEditText(tv_workPlace);
			String tel= StringUtils.getEditText(tv_workTel);
			String address= StringUtils.getEditText(tv_workAddress);
			String remark=StringUtils.getEditText(shuoming);
			
			// Sends the edit for the id from the host intent, using the same FOUND action code.
			httpRequest.roomUserEdit(Id, name, idcard, sex, birthDate, comp, tel, address, remark, FOUND);
			break;

		}
	}

	/*
	 * 回调接口
	 */
	public interface MyPWSearchBuyRecordEmployeeListener {
		public void onPWSearchBuyRecordListener();
	}
	@Override
	public void Resule(String result, int action) {
		
	}
	@Override
	public void dataComplete(int action) {
		
	}
	@Override
	public void dataError(int action) {
		
	}
	@Override
	public void dataSuccess(int action) {
		
	}
	
}

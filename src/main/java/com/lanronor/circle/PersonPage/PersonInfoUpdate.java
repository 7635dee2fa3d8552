/*
 * Shows a circle user's profile form and either lets the user edit and submit it or, in view-only
 * mode, only displays another user's data. The launch mode comes from the starting Intent's flags,
 * read in initView, and initData branches on it. In view-only mode every input is disabled, submit
 * and help are hidden, and the profile is requested by bbsUserId. Otherwise it loads the current
 * profile and a help page descriptor by projectId. Every server reply comes back through Resule
 * with its request code, which either fills the form or, after a submit, closes the screen and
 * marks the launching page for refresh.
 */
package com.lanronor.circle.PersonPage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity1;
import com.lanronor.admin.wheel.lib.WheelUtil;
import com.lanronor.circle.MyCircle.MyCircle;
import com.lanronor.circle.main.FragmentPersonPage;
import com.lanronor.circle.utils.ToastUtil;

import org.json.JSONObject;

public class PersonInfoUpdate extends BaseTitleActivity implements View.OnClickListener, HttpResult {
	private EditText nickName;
	private EditText motto;
	private EditText Qq;
	private EditText Email;
	private Button btn_submit;
	private Button btn_bornDate;
	private Button btn_sex;
	private Button btn_help;
	
	/**
	 * Created in initData with this activity as the result callback, so every request's reply
	 * arrives in Resule.
	 */
	private HttpRequest httpRequest;
	/**
	 * Taken from the launching Intent; it names the user both for the view-only load and for the
	 * submit.
	 */
	private String bbsUserId;
	/**
	 * Read from shared preferences with an empty default; used for the profile load and
	 * help-descriptor requests.
	 */
	private String projectId;
	private String Name;//姓名
	private String Motto;//签名
	/**
	 * Set, together with title, from the id and pageName of the FOUND2 reply.
	 */
	private String desPageId;
	private String title;
	
	
	/**
	 * Request codes passed to HttpRequest and returned as the flag in Resule, which dispatches on
	 * them. FOUND is the code of the profile submit.
	 */
	private static final int FOUND = 0;//用于判断是否刷新页面
	private static final int FOUND1 = 1;//获取个人信息
	private static final int FOUND2 = 2;//获取说明
	private static final int FOUND3 = 3;//查看个人信息 
	private int flags=0;//启动来源：0我的圈子，1个人主页，3只查看
	private EditText et_habits;
	
	
	@Override
	public int getMainLayout() {
		return R.layout.mycircle_add;
	}

	@Override
	public void initView() {
		setTitle("个人资料");
		updateSuccessView();
		nickName=(EditText)getViewById(R.id.nickName);
		motto=(EditText)getViewById(R.id.motto);	
		Qq=(EditText)getViewById(R.id.Qq);
		Email=(EditText)getViewById(R.id.Email);
		//个人信息
		btn_submit=(Button)getViewById(R.id.button);
		btn_bornDate=(Button)getViewById(R.id.btn_bornDate);
		btn_sex=(Button)getViewById(R.id.btn_sex);
		//获取说明
		btn_help=(Button)getViewById(R.id.button2);
		// The launch source travels in the Intent's flags rather than in an extra, and it must be
		// read here because initData branches on it.
		flags=getIntent().getFlags();
		et_habits=(EditText)getViewById(R.id.hBbits);
		
	}

	@Override
	public void initData() {
		projectId = MyShared.GetString(this, "projectId", "");
		bbsUserId = getIntent().getStringExtra("bbsUserId");
		httpRequest = new HttpRequest(this, this);
		// View-only mode; any other value gets the editable form.
		if(flags==3 )
		{
			nickName.setEnabled(false);
			motto.setEnabled(false);
			Qq.setEnabled(false);
			Email.setEnabled(false);
			et_habits.setEnabled(false);
			btn_submit.setVisibility(View.GONE);
			btn_bornDate.setEnabled(false);
			btn_sex.setEnabled(false);
			btn_help.setVisibility(View.GONE);
			bbsUserView();
			
		}else
		{
			// Each of the two replies is told apart in Resule by its request code, FOUND1 or
			// FOUND2.
			bbsUserGet();
			bbsGetDes();
		}
		

	}
	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
		btn_bornDate.setOnClickListener(this);
		btn_sex.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button://提交个人信息
			Name = nickName.getText().toString();
			Motto = motto.getText().toString();
			String qq=Qq.getText().toString();
			String email=Email.getText().toString();
			String bornDate=btn_bornDate.getText().toString();
			String sex=btn_sex.getText().toString();
			String habits=et_habits.getText().toString();
			// Only the nickname is required. QQ, email and habits are sent as typed, even when
			// empty, and the birth date and sex are taken from the buttons' current labels.
			if (TextUtils.isEmpty(Name)) {
				ToastUtil.showToast(PersonInfoUpdate.this, "姓名不能为空");				
			} else {
				httpRequest.bbsUserUpdate(bbsUserId, Name, Motto,qq, email, bornDate, sex, FOUND, habits);
				}
			break;
		case R.id.btn_bornDate:
			// The picker writes the chosen time string straight into the button label, and the
			// submit later reads that label.
			WheelUtil.alertTimerPicker(PersonInfoUpdate.this, false, new WheelUtil.onTimerPickerCallBack() {
				public void onTimerPickerSelect(String time) {
					btn_bornDate.setText(time);
				}
			});
			break;
		case R.id.btn_sex:
			// The option picked from ArrayUtils.sex becomes the button label, and that label is
			// the value that is submitted.
			WheelUtil.alertBottomWheelOption(PersonInfoUpdate.this, ArrayUtils.sex, new WheelUtil.OnWheelViewItemClick() {
				
				@Override
				public void onWheelViewItem(int pos, Object text) {
                             btn_sex.setText((CharSequence)text);				
				}
			});
			break;
		case R.id.button2:
			Intent intent=new Intent(PersonInfoUpdate.this, WebViewActivity1.class);
			intent.putExtra("url", "http://server.example:8001/AppSvr/SingelPage.aspx?id=5");
		    intent.setFlags(1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void Resule(String jsonString, int flag) {
		if (flag == FOUND) {
			// The submit reply closes the screen without reading the response body. It then sets
			// the static refresh flag of the page that launched it: MyCircle for 0,
			// FragmentPersonPage for 1, and none for any other source.
			finish();
			if(flags==0 )
			{
				MyCircle.isRefresh=true;
			}
			else if(flags==1 )
			{
				FragmentPersonPage.isRefresh=true;
			}
		}
		else if(flag==FOUND1){
			// Prefills the form. Nothing changes if the body or its result object fails to parse.
			// The birth date is cut from the server's date-time pattern down to date only.
			JSONObject jo = JsonUtil.getJSONObject(jsonString);
			if (jo != null) {
				JSONObject joInfo = JsonUtil.getJSONObject(jo, "result");
				if (joInfo != null) {
					nickName.setText(JsonUtil.getString(joInfo, "nickName"));
					motto.setText(JsonUtil.getString(joInfo, "motto"));
					Qq.setText(JsonUtil.getString(joInfo,"qq"));
					Email.setText(JsonUtil.getString(joInfo, "email"));
					btn_sex.setText(JsonUtil.getString(joInfo, "sex"));
					et_habits.setText(JsonUtil.getString(joInfo, "habits"));
					String bornDate = StringUtils.convertDate(JsonUtil.getString(joInfo, "bornDate"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
					btn_bornDate.setText(bornDate);
				}
			}
		}
		else if(flag==FOUND2){
			JSONObject jo = JsonUtil.getJSONObject(jsonString);
			if (jo != null) {
				JSONObject joInfo = JsonUtil.getJSONObject(jo, "result");
				if (joInfo != null) {
					desPageId=JsonUtil.getString(joInfo, "id");
					title=JsonUtil.getString(joInfo, "pageName");
				}
			}
		}else if(flag==FOUND3){
			// Fills the same fields in the same way as the FOUND1 branch, here for the read-only
			// view.
			JSONObject jo = JsonUtil.getJSONObject(jsonString);
			if (jo != null) {
				JSONObject joInfo = JsonUtil.getJSONObject(jo, "result");
				if (joInfo != null) {
					nickName.setText(JsonUtil.getString(joInfo, "nickName"));
					motto.setText(JsonUtil.getString(joInfo, "motto"));
					Qq.setText(JsonUtil.getString(joInfo,"qq"));
					Email.setText(JsonUtil.getString(joInfo, "email"));
					btn_sex.setText(JsonUtil.getString(joInfo, "sex"));
					et_habits.setText(JsonUtil.getString(joInfo, "habits"));
					String bornDate = StringUtils.convertDate(JsonUtil.getString(joInfo, "bornDate"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
					btn_bornDate.setText(bornDate);
				}
			}
		}
	}
	
	/**
	 * Error, completion and success notices are ignored, so only Resule reacts to request
	 * outcomes.
	 */
	@Override
	public void dataError(int ACTION) {
		
	}
	@Override
	public void dataComplete(int ACTION) {
		
	}
	
	@Override
	public void dataSuccess(int ACTION) {
		
	}
	
	
	/**  查看 个人信息 */
	private void bbsUserGet() {
		httpRequest.bbsUserGet(projectId, FOUND1);
	}
	
	/**
	 * Fetches the help page descriptor; the reply is handled under FOUND2.
	 */
	private void bbsGetDes()
	{
		httpRequest.bbsGetDes(projectId, FOUND2);
	}
	
	/**
	 * Loads a profile by bbsUserId instead of projectId; the reply is handled under FOUND3.
	 */
	private void bbsUserView() {
		httpRequest.bbsUserView(bbsUserId, FOUND3);
	}
	
}

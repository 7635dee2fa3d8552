/*
 * Starts a WeChat Pay payment and closes itself once the outcome is known. On creation it reads
 * the mode, fee ids and record id from the launching intent and at once asks the server for a
 * prepay record. The reply in Resule is turned into a PayReq and handed to the WeChat app. Each
 * onResume reads the shared static ERRCODE and, through paySuccess or payFailed, updates the
 * calling screens before finishing.
 */
package com.lanronor.admin.propertyowner.wx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.home.MoneyMangerList;
import com.lanronor.admin.home.WaterOrderList;
import com.lanronor.admin.home.jiaofei;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.jpush.CreateRepairDetailMsg;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.CreateRepairDetail;
import com.lanronor.admin.utils.JsonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付工具
 * 更多信息请查询微信开发平台微信支付开发文档
 */
public class PayWXActivity extends Activity implements View.OnClickListener, HttpResult {

	/**
	 * Shared result code read in onResume: 0 leads to paySuccess, -1 shows a dialog and then
	 * payFailed, and -2 goes straight to payFailed; any other value, including -3, leaves the
	 * screen open.
	 */
	public static int ERRCODE = -3;
	private static final int FOUND=0;

	private int flags=0;//0：缴费，1对所有的费用进行支付，2：物业管理费

	private Button appayBtn;
	private TextView tv_product_subject,tv_describe,tv_price;

	private String ids="";
	private String Id="";

	private IWXAPI api;
	private HttpRequest httpRequest;//网络请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_pay);
		initView();
		initData();
		setListener();
	}

	public void initView() {
		setTitle("微信支付");
		appayBtn = (Button) findViewById(R.id.appay_btn);
		tv_product_subject = (TextView) findViewById(R.id.tv_product_subject);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_price = (TextView) findViewById(R.id.tv_price);
		// Reset on every creation, so a code left by an earlier payment is not acted on in the
		// onResume that follows onCreate.
		ERRCODE=-3;
	}

	
	@SuppressLint("NewApi")
	public void initData() {
		//注册支付
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		httpRequest=new HttpRequest(this,this);
		// The mode comes from the intent's flags value, not from an extra; it decides which record
		// request payStart sends.
		flags=getIntent().getFlags();
		ids=getIntent().getStringExtra("ids");
		Id=getIntent().getStringExtra("Id");
		// The first request goes out without a tap; the button only repeats it.
		payStart();
	}

	public void setListener() {
		appayBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.appay_btn) {
			payStart();
		}
	}

	private void payStart(){
		// 检测微信客户端是否支持支付，如果不支持，给用户提示
		boolean iswxapi = false;
		if (api.getWXAppSupportAPI() >=0x22000001) {//支持微信支付的最低版本
			iswxapi = true;
		}
		if (iswxapi) {
			// The button is disabled before the branch, so for a flags value other than 0, 1 or 2
			// it stays disabled and no request is sent.
			appayBtn.setEnabled(false);
			if(flags==0){
				createWxPayRecordForFee(ids, "缴费");
			}else if(flags==1){
				createPayRecordForOrder();
			}else if(flags==2){
				payManageCreateWxPayRecord();
			}
		} else {
			Toast.makeText(this, "该微信版本不支持支付功能", Toast.LENGTH_LONG).show();
		}
	}
	
	//返回结果
	@Override
	public void Resule(String result, int statusCode) {
			//解析json
			JSONObject jsonObject1 = JsonUtil.getJSONObject(result);
			// Every reply is parsed the same way whatever statusCode it carries, with the fields
			// read from the result object inside the response.
			JSONObject jsonObject=JsonUtil.getJSONObject(jsonObject1,"result");
			PayReq req = new PayReq();
			req.openId = JsonUtil.getString(jsonObject, "appid");
			req.appId = JsonUtil.getString(jsonObject, "appid");//应用ID
			req.partnerId = JsonUtil.getString(jsonObject, "partnered");//商户号
			req.prepayId = JsonUtil.getString(jsonObject, "prepayid");//预支付交易会话ID
			req.nonceStr = JsonUtil.getString(jsonObject, "noncestr");//随机字符串
			req.timeStamp = JsonUtil.getString(jsonObject, "timestamp");//时间戳
			req.packageValue = JsonUtil.getString(jsonObject, "package");//扩展字段
			req.sign = JsonUtil.getString(jsonObject, "sign");//签名
			req.extData= "app data";//自定义数据
			// Hands the filled request to the WeChat app; the button is enabled again right after,
			// so the user can start over.
			api.sendReq(req);
			appayBtn.setEnabled(true);
	}

	@Override
	public void dataError(int statusCode) {
		// On a request error the caller's pay button is re-enabled before closing, matching
		// payFailed.
		if(jiaofei.intances!=null){
			jiaofei.intances.setPayButton(true);
		}
		finish();
	}

	@Override
	public void dataSuccess(int statusCode) {
		
	}

	@Override
	public void dataComplete(int statusCode) {
		
	}
	
	
	
	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onResume() {
		super.onResume();
		
		if (ERRCODE == 0) {
			paySuccess(this);
		} else if (ERRCODE == -1) {
			// Code -1 waits on the dialog; payFailed runs whenever the dialog goes away, including
			// when it is cancelled.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			builder.setMessage(getString(R.string.pay_result_callback_msg,
					String.valueOf(ERRCODE)));
			builder.setCancelable(true);
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					payFailed(PayWXActivity.this);
				}
			});
			builder.show();
		} else if (ERRCODE == -2) {
			payFailed(this);
		}
	}

	/** Ends a paid payment, as the Alipay and BestPay screens do too. */
	public static void paySuccess(Activity screen){
		// Closes the fee screen first, then marks each list or detail screen that exists for
		// reload, and finishes the given screen last.
		if(jiaofei.intances!=null){
			jiaofei.intances.finish();
		}
		if(MoneyMangerList.intance!=null){//刷新数据
			MoneyMangerList.intance.isRefresh=true;
		}
		if(CreateRepairDetail.intances!=null){	//刷新请求维修方法
			CreateRepairDetail.isRefresh=true;
		}
		if(CreateRepairDetailMsg.intances!=null){
			CreateRepairDetailMsg.isRefresh=true;
		}
		if(WaterOrderList.intance!=null) {
			WaterOrderList.intance.isRefresh = true;
		}
		screen.finish();
	}
	
	/**
	 * Enables the fee screen's pay button again when that screen exists, so the user can retry,
	 * then closes the given screen.
	 */
	public static void payFailed(Activity screen){
		if(jiaofei.intances!=null){
			jiaofei.intances.setPayButton(true);
		}
		screen.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still passes to super, so the activity closes through both finish in payFailed
		// and the default back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){//监控/拦截/屏蔽返回键
			payFailed(this);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 获取预支付链接
	 * @param payFeeIds
	 * @param payFeeStr
	 */
	private void createWxPayRecordForFee(String payFeeIds,String payFeeStr){
		httpRequest.createWxPayRecordForFee(payFeeIds,payFeeStr,FOUND);
	}

	/**
	 * 进行支付下单
	 */
	private void createPayRecordForOrder(){
		httpRequest.CreateWxPayRecordForOrder(ids, FOUND);
	}

	private void payManageCreateWxPayRecord(){
		httpRequest.payManageCreateWxPayRecord(Id,"送水",FOUND);
	}
}

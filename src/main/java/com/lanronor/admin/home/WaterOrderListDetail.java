/*
 * Loads one water order by id and fills the detail fields. It sets up one submit button that pays,
 * rates or asks for a refund, depending on the order's pay and order status. The id comes from the
 * starting intent's "Id" extra, or from a push notification's "msgid" when present, and is then
 * replaced by the id in the server's reply. Replies reach Resule under FOUND (view), FOUND1
 * (payment record), FOUND2 (delete) and FOUND3 (refund). Delete and refund share one DialogOK,
 * with dialogAction telling onOK which request to send; after either succeeds this screen closes
 * and flags WaterOrderList to reload.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.WaterOrderListData;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.pay.alipay.PayDemoActivity;
import com.lanronor.admin.popuwindow.PayPb;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.propertyowner.wx.PayWXActivity;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;

import org.json.JSONObject;

public class WaterOrderListDetail extends BaseTitleActivity implements View.OnClickListener, DialogOKListener,HttpResult{

    private TextView tv_productName,tv_size,tv_price,tv_amount,tv_amt,tv_needTime,tv_address,tv_name,tv_phone;
    private Button btn_submit;
    /**
     * Request codes handed to HttpRequest and passed back to Resule to pick the matching branch.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private static final int FOUND2 = 2;
    private static final int FOUND3 = 3;
    private HttpRequest httpRequest;
    /**
     * Must be set before dialogOK.show(), because onOK reads it only when the user confirms.
     */
    private int dialogAction = 0;//0删除   1退款
    private DialogOK dialogOK;
    private PayPb mPayPb;
    /**
     * Starts as PAY and is replaced by setData; onClick reads it to decide what the button does.
     */
    private SubmitButtonType submitButtonType = SubmitButtonType.PAY;
    private enum SubmitButtonType{
        PAY,      //支付
        EVALUTE,  //评价
        REFUND,    //退款
    }
    private String Id = "";
    public static WaterOrderListDetail instance = null;

    @Override
    public int getMainLayout() {
        return R.layout.home_wateradd_detail;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("订单详情");
        updateSuccessView();
        // Delete is offered as the right title action; setData hides it unless the order is still
        // unpaid.
        setTvRight1("删除");
        tv_productName = (TextView) getViewById(R.id.tv_productName);
        tv_size = (TextView) getViewById(R.id.tv_size);
        tv_price = (TextView) getViewById(R.id.tv_price);
        tv_amount = (TextView) getViewById(R.id.tv_amount);
        tv_amt = (TextView) getViewById(R.id.tv_amt);
        tv_needTime = (TextView) getViewById(R.id.tv_needTime);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_phone = (TextView) getViewById(R.id.tv_phone);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void dataError(int code) {

    }

    @Override
    public void dataSuccess(int code) {

    }

    @Override
    public void dataComplete(int code) {

    }

    @Override
    public void initData() {
        mPayPb = new PayPb(this);
        dialogOK = new DialogOK(this,this);
        Id = getIntent().getStringExtra("Id");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A push notification's extras carry JSON whose msgid overrides the intent's id; an
            // empty or missing msgid keeps the intent's value.
            final String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(message)) {
                String messageId = JsonUtil.getString(message, "msgid");
                Id = TextUtils.isEmpty(messageId) ? Id : messageId;
            }
        }
        httpRequest = new HttpRequest(this,this);
        // Asks for the order; setData runs from Resule when the FOUND reply arrives.
        waterOrderView();
    }

    /**
     * Fills the screen from a parsed order and picks the submit action. For example, payStatus
     * "1", orderStatus "3" and starLevel "0" give the rating button, set the type to EVALUTE and
     * hide delete. Nothing changes when data is null.
     */
    private void setData(WaterOrderListData data){
        if (data != null){
            // The server's id replaces the intent's one, so the later pay, delete and refund
            // requests use it.
            Id = data.getId();
            tv_productName.setText(StringUtils.getString(data.getProductName()));
            // Values get fixed unit text: size 18 reads "18L", price 15 reads "¥15元" and amount 2
            // reads "x2".
            tv_size.setText(StringUtils.getString(data.getSize()) + "L");
            tv_price.setText("¥"+StringUtils.getString(data.getPrice()) + "元");
            tv_amount.setText("x" + StringUtils.getString(data.getAmount()));
            tv_amt.setText("¥"+StringUtils.getString(data.getAmt()) + "元");
            tv_needTime.setText(StringUtils.getString(data.getNeedTime()));
            tv_address.setText(StringUtils.getString(data.getAddress()));
            tv_name.setText(StringUtils.getString(data.getName()));
            tv_phone.setText(StringUtils.getString(data.getPhone()));
            String payStatus = StringUtils.getString(data.getPayStatus());
            // Unpaid orders (payStatus "0") get the pay action and keep the delete action.
            if (payStatus.equals("0")){
                submitButtonType = SubmitButtonType.PAY;
                btn_submit.setText("立即支付");
                setShowRight1(true);
            }
            else {
                // A paid order cannot be deleted here. ordStatus then picks refund ("1"), rating
                // ("3" with star level "0") or no button; for example, paid with status "3" and
                // star "5" hides the button.
                setShowRight1(false);
                String ordStatus = StringUtils.getString(data.getOrderStatus());
                if (ordStatus.equals("1")){
                    btn_submit.setText("我要退款");
                    submitButtonType = SubmitButtonType.REFUND;
                    btn_submit.setVisibility(View.VISIBLE);
                }
                else if (ordStatus.equals("3")) {
                    if (StringUtils.getString(data.getStarLevel()).equals("0")){
                        btn_submit.setText("立即评价");
                        btn_submit.setVisibility(View.VISIBLE);
                        submitButtonType = SubmitButtonType.EVALUTE;
                    }
                    else {
                        btn_submit.setVisibility(View.GONE);
                    }
                }
                else {
                    btn_submit.setVisibility(View.GONE);
                }

            }
        }
    }


    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        setonPayPbListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        // Marks the prompt as a delete, so onOK sends waterOrderDelete.
        dialogAction = 0;
        dialogOK.setContent("确定删除订单吗？");
        dialogOK.show();
    }

    private void setonPayPbListener(){
        mPayPb.setonPayPbListener(new PayPb.onPayPbListener() {
            @Override
            public void PayPbListener(int which) {
                // Same choices as on the list screen: 0 creates a payment record answered under
                // FOUND1, and 1 opens PayWXActivity with this order's id.
                if (which == 0){
                    payManageCreatePayRecord();
                }
                else if(which == 1){
                    Intent intent = new Intent(WaterOrderListDetail.this, PayWXActivity.class);
                    intent.putExtra("Id",Id);
                    intent.setFlags(2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOK() {
        // The value of dialogAction set when the prompt was shown picks the request: 0 deletes and
        // 1 refunds.
        if (dialogAction == 0){
            waterOrderDelete();
        }
        else if (dialogAction == 1){
            waterOrderRefund();
        }

    }

    /**
     * Shows or hides the submit button apart from the rules setData applies.
     */
    public void setShowSubmitButton(boolean isShow){
        if (isShow){
            btn_submit.setVisibility(View.VISIBLE);
        }
        else {
            btn_submit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit){
            // The type set by setData decides what the button does.
            if (submitButtonType == SubmitButtonType.PAY){
                mPayPb.show();
            }
            else if (submitButtonType == SubmitButtonType.EVALUTE){
                Intent intent = new Intent(this,WaterEvalute.class);
                intent.putExtra("Id", Id);
                startActivity(intent);
            }
            else {
                // Any type other than PAY or EVALUTE is REFUND, which asks for confirmation before
                // sending the refund request.
                dialogAction = 1;
                dialogOK.setContent("确定退款吗？");
                dialogOK.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        finish();
    }

    @Override
    public void Resule(String result, int requestCode) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if(jsonObject != null){
            if (requestCode == FOUND){
                String data = JsonUtil.getString(jsonObject, "result");
                // The result field is parsed as one order object and shown.
                WaterOrderListData waterOrderListData = JsonUtil.convertJsonToObject(data, WaterOrderListData.class);
                setData(waterOrderListData);
            }
            else if (requestCode == FOUND1){
                JSONObject jsonObject1 = JsonUtil.getJSONObject(jsonObject,"result");
                if (jsonObject1 != null){
                    String payOrderNum = JsonUtil.getString(jsonObject1,"payOrderNum");
                    String needMoney = JsonUtil.getString(jsonObject1,"needMoney");
                    String orderType = JsonUtil.getString(jsonObject1,"orderType");
                    Intent intent = new Intent(this, PayDemoActivity.class);
                    intent.putExtra("out_trade_no",payOrderNum);
                    intent.putExtra("subject",orderType);
                    intent.putExtra("body",orderType);
                    intent.putExtra("total_fee",needMoney);
                    startActivity(intent);
                }
            }
            else if(requestCode == FOUND2){
                Toast toast = Toast.makeText(this,"删除成功！",Toast.LENGTH_LONG);
                toast.show();
                // Asks for a reload only while the list screen exists; the list reloads in its own
                // onResume after this screen finishes.
                if (WaterOrderList.intance != null){
                    WaterOrderList.isRefresh = true;
                }
                finish();
            }
            else if(requestCode == FOUND3){
                Toast toast = Toast.makeText(this,"已发起退款，请你坐等退款！",Toast.LENGTH_LONG);
                toast.show();
                // A refund changes the order's state, so the list is flagged to reload, just as
                // after a delete.
                if (WaterOrderList.intance != null){
                    WaterOrderList.isRefresh = true;
                }
                finish();
            }

        }
    }

    //显示
    private void waterOrderView(){
        // The reply arrives under FOUND and is passed to setData.
        httpRequest.waterOrderView(Id, FOUND);
    }

    //生成记录
    private void payManageCreatePayRecord(){
        String Name = "送水";
        // The fixed service name goes with the order id when the server creates the payment
        // record.
        httpRequest.payManageCreatePayRecord(Id, Name,FOUND1);
    }

    //删除订单
    private void waterOrderDelete(){
        // Runs only after the delete prompt is confirmed in onOK.
        httpRequest.waterOrderDelete(Id, FOUND2);
    }

    //申请退款
    private void waterOrderRefund(){
        // Runs only after the refund prompt is confirmed in onOK.
        httpRequest.waterOrderRefund(Id, FOUND3);
    }
}

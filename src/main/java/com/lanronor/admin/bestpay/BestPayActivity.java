package com.lanronor.admin.bestpay;

import android.view.View;
import android.widget.TextView;

import com.bestpay.app.PaymentTask;
import com.lanronor.admin.pay.alipay.PayDemoActivity;
import com.lanronor.admin.propertyowner.R;

/**
 * 翼支付: shows the pay record its caller passes, with the payer's phone (userPhone), and hands it to
 * the BestPay payment service; otherwise as the Alipay screen.
 */
public class BestPayActivity extends PayDemoActivity {

	@Override
	public void initView() {
		super.initView();
		setTitle("翼支付");
		TextView tv_phone = getViewById(R.id.tv_phone);
		tv_phone.setText(extra("userPhone"));
		((View) tv_phone.getParent()).setVisibility(View.VISIBLE);
	}

	@Override
	protected String orderInfo() {
		// Adds the payer's phone to the parent's order string, quoted like its other fields.
		return super.orderInfo() + "&user_phone=\"" + extra("userPhone") + "\"";
	}

	@Override
	protected boolean pay(String orderInfo) {
		// Only the exact result "SUCCESS" counts as paid. Any other result, including null, counts
		// as not paid.
		return "SUCCESS".equals(new PaymentTask(this).pay(orderInfo));
	}
}

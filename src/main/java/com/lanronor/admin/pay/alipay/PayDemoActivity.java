package com.lanronor.admin.pay.alipay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.propertyowner.wx.PayWXActivity;
import com.lanronor.admin.utils.StringUtils;

/**
 * 支付宝支付: shows the pay record its caller passes (out_trade_no, subject, body, total_fee) and,
 * on the pay button, hands it to the Alipay payment service, then shows the service's answer and
 * ends the payment as the WeChat screen does.
 */
public class PayDemoActivity extends BaseTitleActivity implements View.OnClickListener {
	protected Button btn_pay;

	@Override
	public int getMainLayout() {
		return R.layout.pay_order;
	}

	@Override
	public void initView() {
		setTitle("支付宝支付");
		updateSuccessView();
		btn_pay = getViewById(R.id.btn_pay);
		((TextView) getViewById(R.id.tv_trade_no)).setText(extra("out_trade_no"));
		((TextView) getViewById(R.id.tv_subject)).setText(extra("subject"));
		((TextView) getViewById(R.id.tv_body)).setText(extra("body"));
		((TextView) getViewById(R.id.tv_total_fee)).setText("¥" + extra("total_fee"));
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}

	protected String extra(String name) {
		// Read from the intent on every call, so the fields shown and the order sent always come
		// from the same extras.
		return StringUtils.getString(getIntent().getStringExtra(name));
	}

	/** The order as the payment service takes it. */
	protected String orderInfo() {
		// Each value is quoted and joined with &, in the order out_trade_no, subject, body,
		// total_fee.
		return "out_trade_no=\"" + extra("out_trade_no") + "\"&subject=\"" + extra("subject") + "\"&body=\""
				+ extra("body") + "\"&total_fee=\"" + extra("total_fee") + "\"";
	}

	/** Hands the order to the payment service (it may block, so never on the main thread); true when paid. */
	protected boolean pay(String orderInfo) {
		// Only an answer starting with resultStatus={9000} counts as paid. Any other answer is a
		// failure.
		return new PayTask(this).pay(orderInfo, true).startsWith("resultStatus={9000}");
	}

	/** Back (key or title): the payment ends unpaid. */
	@Override
	public void onBtnCancel() {
		PayWXActivity.payFailed(this);
	}

	@Override
	public void onClick(View v) {
		// Disabled so a second tap cannot start a second payment. It stays disabled after either
		// outcome.
		btn_pay.setEnabled(false);
		final String orderInfo = orderInfo();
		new Thread() {
			@Override
			public void run() {
				final boolean paid = pay(orderInfo);
				// The toast and the outcome calls touch the UI, so they go back to the main
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(PayDemoActivity.this, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
						if (paid) {
							PayWXActivity.paySuccess(PayDemoActivity.this);
						} else {
							PayWXActivity.payFailed(PayDemoActivity.this);
						}
					}
				});
			}
		}.start();
	}
}

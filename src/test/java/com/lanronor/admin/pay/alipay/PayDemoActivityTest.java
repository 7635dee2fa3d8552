/*
 * Runs the Alipay and BestPay payment screens over one order intent and checks what they show and
 * how each way out treats the fee screen that started the payment. payUnpaidThenPaid builds a
 * jiaofei fee screen with its pay button disabled, then a payment screen for each round: a failed
 * payment, a back press, and a paid result after the test's switch is flipped. The switches are
 * static flags on the SDK task classes, so @After sets both back to unpaid.
 */
package com.lanronor.admin.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.lanronor.admin.Server;
import com.lanronor.admin.bestpay.BestPayActivity;
import com.lanronor.admin.home.jiaofei;
import com.lanronor.admin.propertyowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment screens show the order they are given and end the payment; the services answer unpaid unless switched. */
@RunWith(RobolectricTestRunner.class)
public class PayDemoActivityTest {

	/**
	 * total_fee is the string 157.30, which the screen shows as ¥157.30.
	 */
	private static Intent order() {
		return new Intent().putExtra("out_trade_no", "P2024050100001").putExtra("subject", "交费")
				.putExtra("body", "交费").putExtra("total_fee", "157.30").putExtra("userPhone", "13800000001");
	}

	/**
	 * Pays from the fee screen, whose pay button its tap left disabled: first as the service
	 * answers by itself, then going back, then with the test's switch set to paid.
	 */
	private static void payUnpaidThenPaid(Class<? extends PayDemoActivity> type, Runnable switchToPaid) {
		jiaofei fees = Robolectric.buildActivity(jiaofei.class).setup().get();
		// Each round starts with the button disabled, so the checks afterwards show that the
		// payment screen enabled it again.
		fees.setPayButton(false);
		PayDemoActivity screen = Robolectric.buildActivity(type, order()).setup().get();
		assertEquals("P2024050100001", ((TextView) screen.findViewById(R.id.tv_trade_no)).getText().toString());
		assertEquals("¥157.30", ((TextView) screen.findViewById(R.id.tv_total_fee)).getText().toString());
		screen.findViewById(R.id.btn_pay).performClick();
		Server.waitFor(Server.toast("支付失败"));
		assertTrue(screen.isFinishing());
		// A failed payment closes the screen and enables the fee screen's pay button again.
		assertTrue(fees.findViewById(R.id.btn_pay).isEnabled());

		fees.setPayButton(false);
		screen = Robolectric.buildActivity(type, order()).setup().get();
		// Going back has the same effect as a failure: the screen closes and the button is
		// enabled.
		screen.m_back.performClick();
		assertTrue(screen.isFinishing());
		assertTrue(fees.findViewById(R.id.btn_pay).isEnabled());

		switchToPaid.run();
		PayDemoActivity paying = Robolectric.buildActivity(type, order()).setup().get();
		paying.findViewById(R.id.btn_pay).performClick();
		Server.waitFor(() -> paying.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// On success the fee screen itself is finished.
		assertTrue(fees.isFinishing());
	}

	@After
	public void unpaidAgain() {
		// The flags are static, so a paid switch left on would carry into the next test.
		PayTask.setPaidForTest(false);
		PaymentTask.setPaidForTest(false);
	}

	@Test
	public void alipayReportsUnpaidThenPaid() {
		payUnpaidThenPaid(PayDemoActivity.class, () -> PayTask.setPaidForTest(true));
	}

	@Test
	public void bestPayShowsThePayerAndReportsUnpaidThenPaid() {
		// The BestPay screen shows the payer's phone; this is checked before the rounds both
		// screens share.
		BestPayActivity screen = Robolectric.buildActivity(BestPayActivity.class, order()).setup().get();
		assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
		assertTrue(screen.findViewById(R.id.tv_phone).isShown());
		payUnpaidThenPaid(BestPayActivity.class, () -> PaymentTask.setPaidForTest(true));
	}
}

package com.lanronor.admin.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.lanronor.admin.Server;
import com.lanronor.admin.bestpay.BestPayActivity;
import com.lanronor.admin.propertyowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment screens show the order they are given; the services answer unpaid unless switched. */
@RunWith(RobolectricTestRunner.class)
public class PayDemoActivityTest {

	private static Intent order() {
		return new Intent().putExtra("out_trade_no", "P2024050100001").putExtra("subject", "交费")
				.putExtra("body", "交费").putExtra("total_fee", "157.30").putExtra("userPhone", "13800000001");
	}

	/** Pays twice: first as the service answers by itself, then with the test's switch set to paid. */
	private static void payUnpaidThenPaid(PayDemoActivity screen, Runnable switchToPaid) {
		assertEquals("P2024050100001", ((TextView) screen.findViewById(R.id.tv_trade_no)).getText().toString());
		assertEquals("¥157.30", ((TextView) screen.findViewById(R.id.tv_total_fee)).getText().toString());
		screen.findViewById(R.id.btn_pay).performClick();
		Server.waitFor(Server.toast("支付失败"));
		assertFalse(screen.isFinishing());

		switchToPaid.run();
		Server.waitFor(() -> screen.findViewById(R.id.btn_pay).isEnabled());
		screen.findViewById(R.id.btn_pay).performClick();
		Server.waitFor(() -> screen.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@After
	public void unpaidAgain() {
		PayTask.setPaidForTest(false);
		PaymentTask.setPaidForTest(false);
	}

	@Test
	public void alipayReportsUnpaidThenPaid() {
		PayDemoActivity screen = Robolectric.buildActivity(PayDemoActivity.class, order()).setup().get();
		payUnpaidThenPaid(screen, () -> PayTask.setPaidForTest(true));
	}

	@Test
	public void bestPayShowsThePayerAndReportsUnpaidThenPaid() {
		BestPayActivity screen = Robolectric.buildActivity(BestPayActivity.class, order()).setup().get();
		assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
		assertTrue(screen.findViewById(R.id.tv_phone).isShown());
		payUnpaidThenPaid(screen, () -> PaymentTask.setPaidForTest(true));
	}
}

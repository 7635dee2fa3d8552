/*
 * Tests the unpaid-fee list and the jiaofei payment screen. pay waits for the list through
 * WaterTest.loaded, selects rows 0 and 1, and presses ll_pay. It then builds jiaofei from the
 * started intent, clicks the given payment radio button and presses pay. next polls until jiaofei
 * starts its payment activity and returns that intent. The tests check the totals, which payment
 * screen starts and with which extras, the payRecords row written, and that paying with nothing
 * chosen is refused.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.home.WaterTest.loaded;
import static com.lanronor.admin.home.WaterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.bestpay.BestPayActivity;
import com.lanronor.admin.pay.alipay.PayDemoActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.propertyowner.wx.PayWXActivity;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The room's unpaid fees, choosing some and a way to pay them. */
@RunWith(RobolectricTestRunner.class)
public class MoneyMangerListTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	private static MoneyMangerList fees() {
		return Robolectric.buildActivity(MoneyMangerList.class).setup().get();
	}

	/** Chooses the first two fees and the way to pay (a radio button of jiaofei), then pays. */
	private static jiaofei pay(MoneyMangerList fees, int way) {
		ListView list = loaded(fees);
		// Item clicks select fees. Rows 0 and 1 turn out to be fee ids 3 and 4, as the record's
		// covers value shows.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		fees.findViewById(R.id.ll_pay).performClick();
		Intent intent = shadowOf(fees).getNextStartedActivity();
		jiaofei screen = Robolectric.buildActivity(jiaofei.class, intent).setup().get();
		screen.findViewById(way).performClick();
		screen.findViewById(R.id.btn_pay).performClick();
		return screen;
	}

	private static Intent next(jiaofei screen) {
		// For the Alipay and BestPay buttons the payment activity starts only after a request
		// answers. peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can
		// then take it.
		Server.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void twoFeesMakeOnePayRecordForTheirTotalAndStayUnpaid() {
		MoneyMangerList fees = fees();
		ListView list = loaded(fees);
		// The header total 307.30 covers all three fees; the two chosen come to 157.30.
		assertEquals(3 + 1, list.getCount()); // room 1's three unpaid fees and the footer
		assertEquals("307.30", text(fees.view_main, R.id.textView1));
		assertEquals("物业费", text(list.getAdapter().getView(0, null, list), R.id.textview));

		jiaofei screen = pay(fees, R.id.button);
		// jiaofei shows the sum as 157.3, while the intent's total_fee carries 157.30.
		assertEquals("157.3", text(screen.view_main, R.id.tv_money));
		Intent intent = next(screen);
		assertEquals(PayDemoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("157.30", intent.getStringExtra("total_fee"));
		// out_trade_no ties the started payment to its payRecords row, whose covers lists the
		// chosen fee ids.
		JsonObject record = AppSvr.find("payRecords", "payOrderNum", intent.getStringExtra("out_trade_no"));
		assertEquals("[3,4]", AppSvr.str(record, "covers"));

		PayDemoActivity alipay = Robolectric.buildActivity(PayDemoActivity.class, intent).setup().get();
		alipay.findViewById(R.id.btn_pay).performClick();
		// The Alipay payment fails here, and fees 3 and 4 keep status "0". A pay record alone
		// therefore does not mark fees paid.
		Server.waitFor(Server.toast("支付失败"));
		assertEquals("0", AppSvr.str(AppSvr.byId("roomFees", "3", ""), "status"));
		assertEquals("0", AppSvr.str(AppSvr.byId("roomFees", "4", ""), "status"));
	}

	@Test
	public void bestPayGetsThePayersPhoneAndWeChatCannotPayHere() {
		Intent intent = next(pay(fees(), R.id.button2));
		assertEquals(BestPayActivity.class.getName(), intent.getComponent().getClassName());
		// BestPay receives the logged-in payer's phone along with the same total.
		assertEquals("13800000001", intent.getStringExtra("userPhone"));
		assertEquals("157.30", intent.getStringExtra("total_fee"));

		List<JsonObject> records = AppSvr.table("payRecords");
		// The WeChat intent is read at once, without next's wait, and carries the fee ids as
		// "[3,4]".
		intent = shadowOf(pay(fees(), R.id.button1)).getNextStartedActivity();
		assertEquals("[3,4]", intent.getStringExtra("ids"));
		Robolectric.buildActivity(PayWXActivity.class, intent).setup();
		assertEquals("该微信版本不支持支付功能", ShadowToast.getTextOfLatestToast());
		// The payRecords count is compared with the one taken before the WeChat attempt.
		assertEquals(records.size(), AppSvr.table("payRecords").size());
	}

	@Test
	public void payingWithNothingChosenIsRefused() {
		MoneyMangerList fees = fees();
		loaded(fees);
		fees.findViewById(R.id.ll_pay).performClick();
		assertEquals("缴纳费用不能为空", ShadowToast.getTextOfLatestToast());
		// With no fee chosen, the pay tap starts no activity.
		assertNull(shadowOf(fees).getNextStartedActivity());
	}
}

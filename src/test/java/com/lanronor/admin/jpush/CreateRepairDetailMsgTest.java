/*
 * Tests of CreateRepairDetailMsg, which opens the repair order named by a push's msgid. The tests
 * insert orders with chosen order and payment statuses, then check which label the single action
 * button shows and what it does. That can be cancelling, deleting, rating in pingjia or paying in
 * jiaofei, and the server's refusals come back as toasts. keep is taken before every test and run
 * after it, around the inserted repair orders.
 */
package com.lanronor.admin.jpush;

import static com.lanronor.admin.Screens.confirm;
import static com.lanronor.admin.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.home.jiaofei;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.pingjia;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The repair order a push names (its "msgid"), and what its detail screen offers. */
@RunWith(RobolectricTestRunner.class)
public class CreateRepairDetailMsgTest {
	private Runnable restore;

	@Before
	public void logIn() {
		// Taken before logging in and run in @After, so it runs after every test, even one that
		// fails.
		restore = Server.keep("repairOrders");
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** An order of the logged-in user, as the estate's records hold one. */
	private static String order(String orderStatus, String payStatus, String payWay) {
		JsonObject order = new JsonObject();
		order.addProperty("userId", "1");
		order.addProperty("repairDes", "阳台灯不亮");
		order.addProperty("orderStatus", orderStatus);
		order.addProperty("payStatus", payStatus);
		order.addProperty("payWay", payWay);
		order.addProperty("payMoney", "50");
		return AppSvr.insert("repairOrders", order);
	}

	/** The detail a push naming the order opens, once its action button reads this label (if one is given). */
	private static ActivityController<CreateRepairDetailMsg> open(String id, String label) {
		// The push extras are JSON. Only msgid carries the order id; ex and ex2 are fixed values.
		Intent push = new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"ex\":\"order\",\"ex2\":\"1\",\"msgid\":\"" + id + "\"}");
		ActivityController<CreateRepairDetailMsg> shown = Robolectric.buildActivity(CreateRepairDetailMsg.class, push).setup();
		// A null label makes the wait end at once; otherwise the reply has arrived once the button
		// shows that label.
		Server.waitFor(() -> label == null || label.equals(text(shown.get(), R.id.btn_cancelordelete)));
		return shown;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderThePushNames() {
		CreateRepairDetailMsg detail = open("1", null).get();
		Server.waitFor(() -> text(detail, R.id.tv_repairDes).length() > 0);
		// Order 1 already exists in the records, with this description and order number.
		assertEquals("厨房水龙头漏水", text(detail, R.id.tv_repairDes));
		assertEquals("BX201705101", text(detail, R.id.tv_ordernum));
	}

	@Test
	public void cancelThenDeleteTheOrder() {
		// Status 0 offers 取消; cancelling sets orderStatus -1. When reopened, the order shows 订单已取消
		// and offers 删除, which removes the row.
		String id = order("0", "0", "");
		CreateRepairDetailMsg detail = open(id, "取消").get();
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		confirm();
		Server.waitFor(detail::isFinishing);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", AppSvr.str(AppSvr.byId("repairOrders", id, ""), "orderStatus"));

		detail = open(id, "删除").get();
		assertEquals("订单已取消", text(detail, R.id.neirong1));
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		confirm();
		Server.waitFor(detail::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertNull(AppSvr.find("repairOrders", "id", id));
	}

	@Test
	public void rateTheFinishedOrderAndTheDetailShowsItRated() {
		// A finished, paid order (status 3, payStatus 1) offers 评价, which opens pingjia.
		String id = order("3", "1", "2");
		ActivityController<CreateRepairDetailMsg> shown = open(id, "评价");
		shown.get().findViewById(R.id.btn_cancelordelete).performClick();
		pingjia rate = next(shown.get(), pingjia.class);
		// next has already taken the pingjia Intent, so nothing else was started.
		assertNull(shadowOf(shown.get()).getNextStartedActivity());
		((RatingBar) rate.findViewById(R.id.rb_mark)).setRating(5);
		((EditText) rate.findViewById(R.id.et_content)).setText("修得很快");
		rate.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(rate::isFinishing);
		JsonObject order = AppSvr.byId("repairOrders", id, "");
		assertEquals("5", AppSvr.str(order, "commentMark"));
		assertEquals("修得很快", AppSvr.str(order, "commentDetail"));

		// After the reload, the detail reads 评价完成 and shows the stored commentTime.
		shown.pause().resume();
		Server.waitFor(() -> "评价完成".equals(text(shown.get(), R.id.qing2)));
		assertEquals(AppSvr.str(order, "commentTime"), text(shown.get(), R.id.qing4));
	}

	@Test
	public void unpaidOrderOffersPaymentAndARejectedOneOnlyDeletion() {
		// A finished order that is unpaid with payWay 1 offers 线上付款. That opens jiaofei with the
		// order id and payMoney 50.
		String unpaid = order("3", "0", "1");
		CreateRepairDetailMsg detail = open(unpaid, "线上付款").get();
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(jiaofei.class.getName(), pay.getComponent().getClassName());
		assertEquals(unpaid, pay.getStringExtra("id"));
		assertEquals("50", pay.getStringExtra("money"));

		// A rejected order (status -2) offers only deletion: the tap starts no screen, and the row
		// goes after confirmation.
		String rejected = order("-2", "0", "1");
		detail = open(rejected, "删除").get();
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		confirm();
		Server.waitFor(detail::isFinishing);
		assertNull(AppSvr.find("repairOrders", "id", rejected));
	}

	@Test
	public void theServersRefusalsAreShownAndTheScreenStays() {
		Robolectric.buildActivity(CreateRepairDetailMsg.class,
				new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgid\":\"99\"}")).setup();
		// An unknown msgid gets the server's not-found toast.
		Server.waitFor(Server.toast("维修单不存在"));

		String id = order("1", "0", "");
		CreateRepairDetailMsg detail = open(id, "取消").get();
		// The status changes to 2 after the screen has shown 取消, so the server refuses the
		// cancellation. The screen stays open and the status stays 2.
		AppSvr.byId("repairOrders", id, "").addProperty("orderStatus", "2");
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		confirm();
		Server.waitFor(Server.toast("维修单已在维修，不能取消"));
		assertFalse(detail.isFinishing());
		assertEquals("2", AppSvr.str(AppSvr.byId("repairOrders", id, ""), "orderStatus"));
	}
}

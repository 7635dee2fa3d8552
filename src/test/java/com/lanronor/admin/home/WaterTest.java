/*
 * Tests of ordering water. WaterList sells the project's products through a quantity popup, and
 * WaterOrderListDetail shows an order and offers payment, refund or deletion. WaterOrderList lists
 * orders and leads to WaterEvalute for rating. The helpers loaded, text and buy share the steps of
 * waiting for a list and ordering from it. Assertions read the waterOrders and payRecords rows
 * that AppSvr holds after each asynchronous reply.
 */
package com.lanronor.admin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ordering water: products, the order and its detail, refund, delete and rating. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	/** The list's rows once the first reply has filled it. */
	static ListView loaded(Activity activity) {
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getListView();
		Server.waitFor(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the first product and enters count into the quantity popup, then confirms. The popup is
	 * returned so callers can check whether it stayed open.
	 */
	static PopupWindow buy(WaterList shop, String count) {
		ListView list = loaded(shop);
		list.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.et_amount)).setText(count);
		popup.getContentView().findViewById(R.id.btn_ok).performClick();
		return popup;
	}

	@Test
	public void orderIsStoredPricedShownBilledListedAndDeleted() {
		WaterList shop = Robolectric.buildActivity(WaterList.class).setup().get();
		ListView list = loaded(shop);
		assertEquals(2 + 1, list.getCount()); // project 1's two products and the footer
		assertEquals("山泉桶装水", text(list.getAdapter().getView(0, null, list), R.id.tv_title));

		// Three of the first product. The stored amt of 60 implies 20 each.
		buy(shop, "3");
		// Creating the order starts the detail screen, and its Intent carries the new order's Id.
		Server.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent next = shadowOf(shop).getNextStartedActivity();
		JsonObject order = AppSvr.byId("waterOrders", next.getStringExtra("Id"), "");
		assertEquals("60", AppSvr.str(order, "amt"));
		assertEquals("1", AppSvr.str(order, "roomId"));

		WaterOrderListDetail detail = Robolectric.buildActivity(WaterOrderListDetail.class, next).setup().get();
		// The amount is rendered as ¥60元 once the detail's reply arrives.
		Server.waitFor(() -> text(detail.view_main, R.id.tv_amt).equals("¥60元"));
		assertEquals("x3", text(detail.view_main, R.id.tv_amount));
		assertEquals("立即支付", text(detail.view_main, R.id.btn_submit));
		detail.findViewById(R.id.btn_submit).performClick();
		// For an unpaid order btn_submit reads 立即支付 and opens a popup of payment ways; alipay is
		// chosen here.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_alipay).performClick();
		Server.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals("60", pay.getStringExtra("total_fee"));
		// The payment's total_fee matches amt. The payRecords row found by out_trade_no covers
		// this order's id.
		assertEquals(AppSvr.str(order, "id"), AppSvr.str(AppSvr.find("payRecords", "payOrderNum", pay.getStringExtra("out_trade_no")), "covers"));

		WaterOrderList orders = Robolectric.buildActivity(WaterOrderList.class).setup().get();
		ListView rows = loaded(orders);
		// The new order is first in the order list, identified by its payOrderNum.
		assertEquals(AppSvr.str(order, "payOrderNum"), text(rows.getAdapter().getView(0, null, rows), R.id.tv_payOrderNum));

		// m_right1 deletes the order once the dialog is confirmed, and the detail then finishes.
		detail.m_right1.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Server.waitFor(() -> detail.isFinishing());
		assertNull(AppSvr.find("waterOrders", "id", AppSvr.str(order, "id")));
	}

	@Test
	public void paidOrderWaitingForDeliveryIsRefunded() {
		Intent intent = new Intent().putExtra("Id", "2");
		WaterOrderListDetail detail = Robolectric.buildActivity(WaterOrderListDetail.class, intent).setup().get();
		// Order 2 is paid and awaiting delivery, so its button reads 我要退款 rather than 立即支付.
		Server.waitFor(() -> text(detail.view_main, R.id.btn_submit).equals("我要退款"));
		detail.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Server.waitFor(() -> detail.isFinishing());
		assertEquals("已发起退款，请你坐等退款！", ShadowToast.getTextOfLatestToast());
		// A requested refund leaves the order with orderStatus 4.
		assertEquals("4", AppSvr.str(AppSvr.byId("waterOrders", "2", ""), "orderStatus"));
	}

	@Test
	public void deliveredOrderIsRatedFromTheList() {
		WaterOrderList orders = Robolectric.buildActivity(WaterOrderList.class).setup().get();
		ListView list = loaded(orders);
		View row = null;
		// count - 1 skips the footer. If no row matched, row is left as the last one rendered and
		// the label assert fails.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.tv_payOrderNum).equals("W20240509182000001")) {
				break;
			}
		}
		assertEquals("立即评价", text(row, R.id.mpay));
		// On a delivered order, mpay reads 立即评价 and opens WaterEvalute.
		row.findViewById(R.id.mpay).performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(WaterEvalute.class.getName(), next.getComponent().getClassName());

		WaterEvalute evalute = Robolectric.buildActivity(WaterEvalute.class, next).setup().get();
		((RatingBar) evalute.findViewById(R.id.mRatingBar)).setRating(4);
		((EditText) evalute.findViewById(R.id.et_content)).setText("送得很快");
		evalute.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(() -> evalute.isFinishing());
		JsonObject order = AppSvr.byId("waterOrders", "1", "");
		// The rating and text are stored on order 1 as starLevel and commentCont.
		assertEquals("4", AppSvr.str(order, "starLevel"));
		assertEquals("送得很快", AppSvr.str(order, "commentCont"));
	}

	@Test
	public void orderWithoutCountIsRefusedByThePopup() {
		WaterList shop = Robolectric.buildActivity(WaterList.class).setup().get();
		int orders = AppSvr.table("waterOrders").size();
		// With an empty count, the popup shows a prompt, stays open and adds no order row.
		PopupWindow popup = buy(shop, "");
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		assertEquals(orders, AppSvr.table("waterOrders").size());
	}
}

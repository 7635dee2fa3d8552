/*
 * Tests the repair-order list and its detail screen. open builds the list and waits for its first
 * load. row and status find an order by its description through the adapter. detail taps that row,
 * builds the CreateRepairDetail it starts, and waits until the action button shows the expected
 * label, which tells which action the order offers. back pauses and resumes the list so it
 * reloads. The fields carry state between these helpers, so open must run before detail or back.
 * The tests cancel then delete orders, rate a finished order, and are refused when rating a
 * pending one.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.Screens.confirm;
import static com.lanronor.admin.Screens.next;
import static com.lanronor.admin.Screens.waitProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.data.FragmentRepairData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.CreateRepairDetail;
import com.lanronor.admin.repair.pingjia;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseInfoListAddTest {
	private ActivityController<HouseInfoListAdd> list;
	private PullToRefreshListView orders;
	/**
	 * Set by detail; the rating test resumes it to see the detail close itself.
	 */
	private ActivityController<CreateRepairDetail> shown;

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	/** The list of all my orders, once loaded. */
	private void open() {
		list = Robolectric.buildActivity(HouseInfoListAdd.class).setup();
		orders = list.get().findViewById(R.id.mListView);
		// The list loads on start, and reading rows before the refresh ends would see an empty
		// adapter.
		Server.waitFor(() -> !orders.isRefreshing());
	}

	/** A pending order of the logged-in user, as the estate's records hold one. */
	private static String pending(String repairDes) {
		JsonObject order = new JsonObject();
		order.addProperty("userId", "1");
		order.addProperty("serviceCata", "水电维修");
		order.addProperty("repairDes", repairDes);
		order.addProperty("orderStatus", "0");
		// Returns the new order's id, which the tests later use with find and byId.
		return AppSvr.insert("repairOrders", order);
	}

	/** The row of my order with this description in the list, or -1. */
	public static int row(PullToRefreshListView orders, String repairDes) {
		// Scans the adapter for the first order whose description matches and skips null items.
		// Returns -1 when none matches, which the delete test relies on.
		for (int i = 0; i < orders.getListView().getAdapter().getCount(); i++) {
			Object item = orders.getListView().getAdapter().getItem(i);
			if (item != null && repairDes.equals(((FragmentRepairData) item).getRepairDes())) {
				return i;
			}
		}
		return -1;
	}

	/** The status the list shows for that order. */
	public static String status(PullToRefreshListView orders, String repairDes) {
		// The row is drawn fresh by the adapter, so this works whether or not the row is laid out
		// on screen.
		View view = orders.getListView().getAdapter().getView(row(orders, repairDes), null, orders.getListView());
		return ((TextView) view.findViewById(R.id.tv_status)).getText().toString();
	}

	/** Opens the order's detail from the list and waits for its action button to read this label. */
	private CreateRepairDetail detail(String repairDes, String label) {
		orders.getListView().performItemClick(null, row(orders, repairDes), 0);
		// The tap only records the started intent, so the detail activity is built from it here.
		shown = Robolectric.buildActivity(CreateRepairDetail.class, shadowOf(list.get()).getNextStartedActivity()).setup();
		CreateRepairDetail detail = shown.get();
		Button button = detail.findViewById(R.id.btn_cancelordelete);
		// The label appears once the detail has loaded from the server. "" in the rated case means
		// the button offers no action.
		Server.waitFor(() -> label.equals(button.getText().toString()));
		return detail;
	}

	/** Back on the list, which reloads as the detail asked. */
	private void back() {
		list.pause().resume();
		// waitProgress waits for the reload started on resume to finish before rows are read.
		waitProgress();
	}

	@Test
	public void cancelThenDeleteAPendingRepairAndTheListFollows() {
		String id = pending("阳台灯不亮");
		String abandoned = pending("门铃不响");
		// Status -2 makes this order's detail offer delete at once, with no cancel first.
		AppSvr.byId("repairOrders", abandoned, "").addProperty("orderStatus", "-2");
		open();
		assertEquals("待接单", status(orders, "阳台灯不亮"));
		// A pending order offers cancel; once cancelled, the same order offers delete.
		CreateRepairDetail detail = detail("阳台灯不亮", "取消");
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		// The action button asks for confirmation first, and confirm accepts it.
		confirm();
		Server.waitFor(detail::isFinishing);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		back();
		assertEquals("已取消", status(orders, "阳台灯不亮"));

		detail = detail("阳台灯不亮", "删除");
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		confirm();
		Server.waitFor(detail::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		back();
		// Deleted orders are gone both from the reloaded list and from the table.
		assertEquals(-1, row(orders, "阳台灯不亮"));
		assertNull(AppSvr.find("repairOrders", "id", id));

		detail = detail("门铃不响", "删除");
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		confirm();
		Server.waitFor(detail::isFinishing);
		assertNull(AppSvr.find("repairOrders", "id", abandoned));
	}

	@Test
	public void rateTheFinishedRepairAndItShowsAsRated() {
		open();
		// This finished order comes from the seeded records, not from pending.
		assertEquals("已完成", status(orders, "厨房水龙头漏水"));
		CreateRepairDetail detail = detail("厨房水龙头漏水", "评价");
		detail.findViewById(R.id.btn_cancelordelete).performClick();
		pingjia rate = next(detail, pingjia.class);
		rate.findViewById(R.id.btn_submit).performClick();
		// With no rating set, the submit is refused on screen.
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.rb_mark)).setRating(4);
		((EditText) rate.findViewById(R.id.et_content)).setText("师傅很准时");
		rate.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(rate::isFinishing);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		JsonObject order = AppSvr.find("repairOrders", "repairDes", "厨房水龙头漏水");
		assertEquals("4", AppSvr.str(order, "commentMark"));
		assertEquals("师傅很准时", AppSvr.str(order, "commentDetail"));
		// A successful rating sets CreateRepairDetail.isRefresh. Resuming the detail then makes it
		// finish, so the list is shown again.
		assertTrue(CreateRepairDetail.isRefresh);
		shown.pause().resume();
		assertTrue(detail.isFinishing());
		back();
		assertEquals("已评价", status(orders, "厨房水龙头漏水"));

		// iv_status5 filters the list to rated orders, and the title follows the filter.
		list.get().findViewById(R.id.iv_status5).performClick();
		waitProgress();
		assertEquals("已评价", list.get().m_title.getText().toString());
		detail = detail("厨房水龙头漏水", "");
		TextView rated = detail.findViewById(R.id.qing2);
		Server.waitFor(() -> rated.getText().length() > 0);
		assertEquals("评价完成", rated.getText().toString());
		// commentTime is set when the rating is stored, so the expected text is read back from the
		// record.
		assertEquals(AppSvr.str(order, "commentTime"), ((TextView) detail.findViewById(R.id.qing4)).getText().toString());
	}

	@Test
	public void onlyAFinishedRepairCanBeRated() {
		String id = pending("窗户漏风");
		// The rating screen is opened directly with a pending order's id, bypassing the detail's
		// button.
		pingjia rate = Robolectric.buildActivity(pingjia.class,
				new android.content.Intent().putExtra("id", id)).setup().get();
		((RatingBar) rate.findViewById(R.id.rb_mark)).setRating(5);
		rate.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(Server.toast("维修完成后才能评价"));
		assertTrue(!rate.isFinishing());
		// The server refuses the rating, so the screen stays open and orderStatus stays "0".
		assertEquals("0", AppSvr.str(AppSvr.byId("repairOrders", id, ""), "orderStatus"));
	}
}

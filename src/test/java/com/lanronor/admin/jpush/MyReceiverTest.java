/*
 * Drives the app's push receiver with broadcasts built the way the push SDK delivers them, and
 * checks which activity each one starts. send builds the JSON extra from a kind, a project id and
 * a record id, broadcasts it, idles the main looper and takes the next started intent from the
 * application's shadow. tap wraps send for the notification-opened action, checks the intent and
 * builds the started screen with Robolectric. Before each test the newsReads table is handed to
 * Server.keep and a session is opened with Server.logIn; the Runnable that keep returned runs
 * after the test.
 */
package com.lanronor.admin.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.Server;
import com.lanronor.admin.home.BiaojueList;
import com.lanronor.admin.home.WaterOrderListDetail;
import com.lanronor.admin.http.Urls;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.webview.WebViewActivity2;
import com.lanronor.admin.webview.WebViewActivityMsg;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.MyCommunity.Community_particulars;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Push broadcasts, as JPush delivers them to the app's receiver, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	/**
	 * Broadcasts go out through this application and started activities are read from its shadow,
	 * so the two sides of send meet in the same place.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		// newsReads is the table the tests below add read markers to.
		restore = Server.keep("newsReads");
		Server.logIn(app);
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** Broadcasts an action with this push extra and returns the activity the receiver started, or null. */
	private Intent send(String action, String ex, String projectId, String msgid) {
		// For ex=order, projectId=1 and msgid=5 this gives {"ex":"order","ex2":"1","msgid":"5"}.
		// Values are joined in unescaped, so they must not contain quotes.
		String extra = "{\"ex\":\"" + ex + "\",\"ex2\":\"" + projectId + "\",\"msgid\":\"" + msgid + "\"}";
		app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_ALERT, "新消息"));
		// Broadcast delivery is posted to the main looper; without idling it, the receiver has not
		// run yet and the next line would see no started activity.
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity removes the intent it returns, so each send sees only what its
		// own broadcast started; null means nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The screen that tapping a push of this kind for project 1 opens. */
	private <T extends Activity> T tap(String ex, String msgid, Class<T> type) {
		// The project id is fixed at 1. The other test shows that the same push for project 2
		// starts nothing.
		Intent intent = send(JPushInterface.ACTION_NOTIFICATION_OPENED, ex, "1", msgid);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The receiver starts screens from a non-activity context, which Android only allows with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// setup runs create, start and resume with the receiver's own intent, so the screen loads
		// the record the push names.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void shows(Activity screen, int id, String text) {
		TextView view = screen.findViewById(id);
		// The screens fill these views from server replies after setup returns, so the text is
		// awaited rather than read at once.
		Server.waitFor(() -> text.equals(view.getText().toString()));
	}

	private static String loaded(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void eachPushKindOpensItsScreenWithTheRecordItNames() {
		// Precondition: no read marker for notice 3 exists yet, so the check below proves that
		// opening the notice created one.
		assertTrue(AppSvr.where("newsReads", "newsId", "3").isEmpty());
		WebViewActivityMsg notice = tap("wuyeNotic", "3", WebViewActivityMsg.class);
		assertEquals(Urls.news_url + "3", loaded(notice));
		Server.waitFor(() -> !AppSvr.where("newsReads", "newsId", "3").isEmpty());
		// The marker records userId 1 for the notice.
		assertEquals("1", AppSvr.str(AppSvr.find("newsReads", "newsId", "3"), "userId"));

		shows(tap("order", "1", CreateRepairDetailMsg.class), R.id.tv_repairDes, "厨房水龙头漏水");

		ListView votes = ((PullToRefreshListView) tap("vote", "", BiaojueList.class).findViewById(R.id.mListView)).getListView();
		// The footer views the pull-to-refresh list adds are subtracted, so 3 means three vote
		// rows.
		Server.waitFor(() -> votes.getAdapter().getCount() - votes.getFooterViewsCount() == 3);

		WaterOrderListDetail water = tap("water", "2", WaterOrderListDetail.class);
		shows(water, R.id.tv_productName, "纯净桶装水");
		assertEquals("¥15元", ((TextView) water.view_main.findViewById(R.id.tv_amt)).getText().toString());

		ListView topics = tap("bbsgroup", "2", Community_particulars.class).findViewById(R.id.mListView);
		// Here the raw adapter count is compared, with nothing subtracted.
		Server.waitFor(() -> topics.getAdapter().getCount() == 1);
		// The push named group 2; the single row it lists has id 3.
		assertEquals("3", ((Community_particulars_Data) topics.getAdapter().getItem(0)).getId());
		shows(tap("bbs", "4", Comment.class), R.id.tv_content, "地下车库B区的灯坏了，晚上停车注意安全。");
		assertEquals(Urls.huodong_url + "2", loaded(tap("activity", "2", WebViewActivity2.class)));
	}

	@Test
	public void otherProjectsPushesOtherKindsAndOtherBroadcastsOpenNothing() {
		// Project 2 is not the session's project, so no screen starts and a toast asks the user to
		// switch community instead.
		assertNull(send(JPushInterface.ACTION_NOTIFICATION_OPENED, "order", "2", "1"));
		assertEquals("请切换到相应的小区", ShadowToast.getTextOfLatestToast());
		// Reset here so that the final null check covers only the broadcasts below.
		ShadowToast.reset();
		// A kind the receiver does not open, for the right project, starts nothing.
		assertNull(send(JPushInterface.ACTION_NOTIFICATION_OPENED, "news", "1", "1"));
		// Each of these actions carries a kind and project that open a screen when tapped, yet
		// none of them starts an activity.
		for (String action : new String[]{JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED,
				JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_RICHPUSH_CALLBACK,
				JPushInterface.ACTION_CONNECTION_CHANGE}) {
			assertNull(action, send(action, "order", "1", "1"));
		}
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPushForANoticeThatIsGoneShowsTheServersMessage() {
		// Notice 99 has no record on the server.
		WebViewActivityMsg notice = tap("wuyeNotic", "99", WebViewActivityMsg.class);
		Server.waitFor(Server.toast("通知不存在"));
		// A notice that fails to load leaves no read marker.
		assertTrue(AppSvr.where("newsReads", "newsId", "99").isEmpty());
		// The screen stays open with its default title.
		assertEquals("通知详情", notice.m_title.getText().toString());
	}
}

/*
 * Robolectric tests of community activities, each run as a logged-in user. The first test goes
 * from the list to an activity's web page, the sign-up form and the user's own sign-ups, and
 * checks the row AppSvr stores. The second adds older activities to test paging and the reload
 * that a sign-up triggers through the static flag activity_list.isRefresh. The third checks the
 * form's validation and an activity that is closed for sign-up. The helpers rows, text, tap, open,
 * load, footer and page come from ListScreens.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.home.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.webview.WebViewActivity2;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Community activities: the list, signing up on an activity's page, and the user's sign-ups. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void signUpForAnActivityAndFindItInMyActivities() throws Exception {
		activity_list list = Robolectric.buildActivity(activity_list.class).setup().get();
		// The user's project has three activities, so the test waits for exactly three rows.
		Server.waitFor(() -> rows(list) == 3);
		assertEquals("邻里乒乓球友谊赛", text(list, 0, R.id.title));
		assertEquals("春季亲子植树活动", text(list, 1, R.id.title));
		// Sign-up dates appear as month-day only.
		assertEquals("03-01", text(list, 1, R.id.signStartDate));
		assertEquals("03-31", text(list, 1, R.id.signEndDate));
		assertEquals("元宵节猜灯谜", text(list, 2, R.id.title));

		// The controller is kept so that the page can be paused and resumed after the sign-up.
		ActivityController<WebViewActivity2> page = Robolectric.buildActivity(WebViewActivity2.class, tap(list, 1)).setup();
		WebViewActivity2 web = page.get();
		assertEquals("http://app.example:8001/AppSvr/Htmlshow.aspx?ActivityId=1",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		TextView signUp = (TextView) web.findViewById(R.id.m_right1);
		assertEquals(View.VISIBLE, signUp.getVisibility());
		signUp.performClick();
		Baoming form = open(Baoming.class, shadowOf(web).getNextStartedActivity());
		// The phone field starts filled with the logged-in user's phone.
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.et_RoomNo)).getText().toString());
		((EditText) form.findViewById(R.id.btn_select)).setText("2");
		((EditText) form.findViewById(R.id.et_RegMemo)).setText("带两个孩子");
		form.findViewById(R.id.btn_submit).performClick();
		// Submitting is asynchronous; the form finishing shows that the reply has arrived.
		Server.waitFor(form::isFinishing);

		// The stored sign-up holds the user id, member count, contact phone and memo typed into
		// the form.
		JsonObject sign = AppSvr.find("activitySigns", "activityId", "1");
		assertEquals("1", AppSvr.str(sign, "userId"));
		assertEquals("2", AppSvr.str(sign, "memberQuantity"));
		assertEquals("13800000001", AppSvr.str(sign, "contact"));
		assertEquals("带两个孩子", AppSvr.str(sign, "about"));
		// Resuming checks the sign-up state again, which hides the sign-up button for a user who
		// has already signed up.
		page.pause().resume();
		assertEquals(View.GONE, signUp.getVisibility());
		assertTrue(page("http://app.example:8001/AppSvr/Htmlshow.aspx?ActivityId=1").contains("已报名：1户"));

		My_Huodong mine = Robolectric.buildActivity(My_Huodong.class).setup().get();
		Server.waitFor(() -> rows(mine) == 2);
		assertEquals("春季亲子植树活动", text(mine, 0, R.id.title));
		assertEquals("待审核", text(mine, 0, R.id.start));
		assertEquals("2", text(mine, 0, R.id.memberQuantity));
		assertEquals("元宵节猜灯谜", text(mine, 1, R.id.title));
		assertEquals("报名成功", text(mine, 1, R.id.start));
		// A row in My_Huodong passes the activity's page as the url extra.
		assertEquals("http://server.example:8001/AppSvr/Htmlshow.aspx?ActivityId=1", tap(mine, 0).getStringExtra("url"));
	}

	@Test
	public void listReloadedAfterASignUpLoadsItsNextPagesAgain() {
		// restore runs in finally, so the added rows never reach later tests.
		Runnable restore = Server.keep("activities");
		try {
			// project 1's three activities and eighteen older ones: pages of 20 and 1
			for (int i = 10; i < 28; i++) {
				JsonObject activity = new JsonObject();
				activity.addProperty("projectId", "1");
				activity.addProperty("cataId", "1");
				activity.addProperty("title", "往期活动" + i);
				activity.addProperty("signStartDate", "2024-01-01 00:00:00");
				// i runs from 10 to 27, which keeps the days two-digit; 3 + 18 = 21 activities
				// make one full page of 20 and a second page of 1.
				activity.addProperty("signEndDate", "2024-01-" + i + " 18:00:00");
				activity.addProperty("startDate", "2024-01-" + i + " 19:00:00");
				activity.addProperty("status", "1");
				AppSvr.insert("activities", activity);
			}
			// a sign-up made on a pushed activity page, before the list was opened
			activity_list.isRefresh = true;
			ActivityController<activity_list> controller = Robolectric.buildActivity(activity_list.class).setup();
			activity_list list = controller.get();
			Server.waitFor(() -> rows(list) == 20);
			// Asks for the next page; its single row arrives and the footer reports that nothing
			// more is left.
			load(list);
			Server.waitFor(() -> rows(list) == 21);
			assertEquals("没有更多数据了", footer(list));

			// what a sign-up asks of the list
			activity_list.isRefresh = true;
			// On resume the list reloads from page one: it drops back to 20 rows and the load-more
			// footer returns, so later pages can be fetched again.
			controller.pause().resume();
			Server.waitFor(() -> rows(list) == 20);
			assertEquals("上拉加载更多", footer(list));
		} finally {
			restore.run();
		}
	}

	@Test
	public void signUpNeedsCountAndPhoneAndAnOpenActivity() {
		activity_list list = Robolectric.buildActivity(activity_list.class).setup().get();
		Server.waitFor(() -> rows(list) == 3);
		// The third activity's page hides the sign-up button because that activity is not open for
		// sign-up.
		WebViewActivity2 closed = open(WebViewActivity2.class, tap(list, 2));
		assertEquals(View.GONE, closed.findViewById(R.id.m_right1).getVisibility());

		// The form is opened directly with only an activity id.
		Baoming form = open(Baoming.class, new Intent().putExtra("activityId", "2"));
		form.findViewById(R.id.btn_submit).performClick();
		// The count is checked before the phone, and both failures produce their toast without a
		// wait.
		assertEquals("报名人数不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.btn_select)).setText("1");
		((EditText) form.findViewById(R.id.et_RoomNo)).setText("");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt stored a sign-up.
		assertNull(AppSvr.find("activitySigns", "activityId", "2"));

		form = open(Baoming.class, new Intent().putExtra("activityId", "3"));
		((EditText) form.findViewById(R.id.btn_select)).setText("1");
		form.findViewById(R.id.btn_submit).performClick();
		// Activity 3 is outside its sign-up period, so the request is refused and the form stays
		// open.
		Server.waitFor(Server.toast("不在报名时间内"));
		assertFalse(form.isFinishing());
	}
}

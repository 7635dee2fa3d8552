/*
 * Tests the news, notice, estate-information (Falv) and meeting-notice lists through the
 * ListScreens helpers: row counts, rows drawn by the adapter, taps, and the page at an opened URL.
 * On the news, notice and Falv screens, position 0 is a row that opens nothing, so data starts at
 * 1; MeetingPubList data starts at 0. Tests that change shared records (banners, added notices)
 * put them back in finally.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.home.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.webview.WebViewActivity;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** News and notices of the current project, estate information and meeting notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void newsListShowsTheProjectsBannersAndNewsNewestFirst() throws Exception {
		NewsList news = Robolectric.buildActivity(NewsList.class).setup().get();
		// rows leaves out header and footer, so 2 counts the project's two news items.
		Server.waitFor(() -> rows(news) == 2);
		assertEquals("业主篮球赛圆满结束", text(news, 1, R.id.tv_title));
		assertEquals("业主委员会2025-03-12", text(news, 1, R.id.tv_date));
		assertEquals("中心花园改造完工", text(news, 2, R.id.tv_title));
		// One dot per banner of project 1.
		assertEquals(2, ((LinearLayout) news.findViewById(R.id.banner_dots)).getChildCount());

		Intent page = tap(news, 1);
		assertEquals("http://server.example:8001/AppSvr/NewsView.aspx?id=2", page.getStringExtra("url"));
		// The page is fetched from the opened URL, and its body must hold the news text.
		assertTrue(page(page.getStringExtra("url")).contains("2栋队获得冠军"));
		// The banner row above the news opens nothing
		assertNull(tap(news, 0));

		// Banners taken down: a refresh leaves none on screen to tap
		Runnable restore = Server.keep("banners");
		try {
			for (JsonObject banner : AppSvr.where("banners", "projectId", "1")) {
				banner.addProperty("projectId", "9");
			}
			refresh(news);
			ViewGroup pager = (ViewGroup) news.findViewById(R.id.banner_pager);
			// Clicks each pager child left after the refresh; this part fails only if a click
			// throws.
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).performClick();
			}
			assertEquals(0, ((LinearLayout) news.findViewById(R.id.banner_dots)).getChildCount());
		} finally {
			restore.run();
		}
	}

	@Test
	public void noticeOpenedIsMarkedRead() throws Exception {
		NoticeList notices = Robolectric.buildActivity(NoticeList.class).setup().get();
		Server.waitFor(() -> rows(notices) == 3);
		assertEquals("电梯年检安排", text(notices, 1, R.id.tv_title));
		assertEquals("3月15日停水通知", text(notices, 2, R.id.tv_title));
		assertEquals("物业费缴纳提醒", text(notices, 3, R.id.tv_title));
		assertEquals(R.mipmap.icon_unread, readIcon(notices, 1));

		assertNull(tap(notices, 0));
		tap(notices, 1);
		// The notice is opened for a result. Its intent is kept so the web page's result can be
		// delivered back later.
		ShadowActivity.IntentForResult opened = shadowOf(notices).getNextStartedActivityForResult();
		String url = "http://server.example:8001/AppSvr/NewsView.aspx?id=4";
		assertEquals(url, opened.intent.getStringExtra("url"));
		// The read is recorded in newsReads asynchronously after the tap, so wait for a row for
		// notice 4.
		Server.waitFor(() -> !AppSvr.where("newsReads", "newsId", "4").isEmpty());
		assertEquals("1", AppSvr.str(AppSvr.find("newsReads", "newsId", "4"), "userId"));

		WebViewActivity web = open(WebViewActivity.class, opened.intent);
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(page(url).contains("每部电梯停运约两小时"));
		web.findViewById(R.id.m_back).performClick();
		// Closing the web page returns a result, which is delivered by hand. Row 1's icon then
		// turns to read without a reload.
		shadowOf(notices).receiveResult(opened.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertEquals(R.mipmap.icon_read, readIcon(notices, 1));

		// After a reload the read state comes from the records: row 1 stays read and row 2 stays
		// unread.
		refresh(notices);
		assertEquals(3, rows(notices));
		assertEquals(R.mipmap.icon_read, readIcon(notices, 1));
		assertEquals(R.mipmap.icon_unread, readIcon(notices, 2));
	}

	@Test
	public void noticesLoadTheNextPageAndRefreshToTheFirst() {
		List<JsonObject> added = new ArrayList<>();
		// Twenty notices dated 2024-01-10 to 2024-01-29, older than the three seeded ones. That
		// makes 23 in all, one full page of 20 and three more.
		for (int i = 10; i < 30; i++) {
			JsonObject notice = new JsonObject();
			notice.addProperty("pubUserid", "1");
			notice.addProperty("infoType", "2");
			notice.addProperty("title", "旧通知" + i);
			notice.addProperty("createTime", "2024-01-" + i + " 09:00:00");
			AppSvr.insert("news", notice);
			added.add(notice);
		}
		try {
			NoticeList notices = Robolectric.buildActivity(NoticeList.class).setup().get();
			Server.waitFor(() -> rows(notices) == 20);
			// Positions 1 to 3 hold the seeded notices, so position 4 is the newest added one,
			// 旧通知29.
			assertEquals("旧通知29", text(notices, 4, R.id.tv_title));
			assertEquals("上拉加载更多", footer(notices));

			load(notices);
			// The second page adds the last three, ending at position 23 with the oldest, 旧通知10.
			// The footer then says there is no more.
			Server.waitFor(() -> rows(notices) == 23);
			assertEquals("旧通知10", text(notices, 23, R.id.tv_title));
			assertEquals("没有更多数据了", footer(notices));

			refresh(notices);
			// A refresh goes back to the first page of 20, newest seeded notice first.
			assertEquals(20, rows(notices));
			assertEquals("电梯年检安排", text(notices, 1, R.id.tv_title));
		} finally {
			// The added notices are removed so later tests see only the seeded ones.
			for (JsonObject notice : added) {
				AppSvr.remove("news", notice);
			}
		}
	}

	@Test
	public void estateInformationAndMeetingNoticesOpenTheirPages() throws Exception {
		Falv laws = Robolectric.buildActivity(Falv.class).setup().get();
		Server.waitFor(() -> rows(laws) == 2);
		assertEquals("业主大会和业主委员会指导规则", text(laws, 1, R.id.tv_title));
		assertEquals("2025-01-15", text(laws, 1, R.id.tv_date));
		assertEquals("物业管理条例", text(laws, 2, R.id.tv_title));
		assertNull(tap(laws, 0));
		String url = tap(laws, 2).getStringExtra("url");
		assertEquals("http://portal.example:8001/appsvr/CommInfoShow.aspx?id=1", url);
		assertTrue(page(url).contains("维护业主和物业服务企业的合法权益"));

		MeetingPubList meetings = Robolectric.buildActivity(MeetingPubList.class).setup().get();
		Server.waitFor(() -> rows(meetings) == 2);
		// MeetingPubList has no leading row, so its first notice sits at position 0.
		assertEquals("2025年第一次业主大会会议公告", text(meetings, 0, R.id.tv_title));
		assertEquals("2024年度公共收益收支公开", text(meetings, 1, R.id.tv_title));
		url = tap(meetings, 1).getStringExtra("url");
		assertEquals("http://wuye.example:8001/AppSvr/CommInfoShow.aspx?id=4", url);
		assertTrue(page(url).contains("支出8.3万元"));
	}

	private static int readIcon(Activity notices, int position) {
		// getCreatedFromResId gives the mipmap the icon was drawn from, telling read from unread.
		ImageView icon = (ImageView) row(notices, position).findViewById(R.id.iv_readstatus);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}

/*
 * Tests a bbs topic page against the AppSvr tables. Setup logs in and hands the four tables these
 * tests change to Server.keep; the Runnable it returns is run after each test. open builds the
 * page with an id extra and waits until the topic text has arrived. menu presses the title bar's
 * right button and returns the latest popup's content, whose children the tests address by index:
 * 0 deletes, 1 sets the recommend tag, 2 clears it, 3 reports. The reply list's adapter holds one
 * item more than there are replies, so the counts below read replies plus one.
 */
package com.lanronor.circle.Comment_details;

import static com.lanronor.admin.Screens.confirm;
import static com.lanronor.admin.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.widget.PullScrollView;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A topic's page: replying, liking, reporting, deleting and recommending. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		restore = Server.keep("bbsTopics", "bbsTopicReplies", "bbsTopicStars", "bbsTopicAlerts");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** The page of a topic, once the topic has arrived. */
	static Comment open(String id) {
		Comment topic = Robolectric.buildActivity(Comment.class, new Intent().putExtra("id", id)).setup().get();
		// The topic arrives by a request after setup returns, so a non-empty tv_content marks the
		// page as ready.
		Server.waitFor(() -> text(topic, R.id.tv_content).length() > 0);
		return topic;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The topic's menu entries now offered, in MenuPb's order. */
	static ViewGroup menu(Comment topic) {
		topic.m_right1.performClick();
		// The popup is not in the activity's view tree, so it is reached through the application
		// shadow's latest popup window.
		return (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void replyToATopicThenDeleteMyReply() {
		Comment topic = open("4");
		topic.findViewById(R.id.btn_send).performClick();
		// An empty send is refused before any request, so no reply row exists for topic 4.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertNull(AppSvr.find("bbsTopicReplies", "topicId", "4"));

		((EditText) topic.findViewById(R.id.et_content)).setText("谢谢提醒，已经报修了");
		topic.findViewById(R.id.btn_send).performClick();
		ListView replies = topic.findViewById(R.id.mListView);
		// One reply plus the extra adapter item gives 2, and the reply counter must read 1 as
		// well.
		Server.waitFor(() -> replies.getAdapter().getCount() == 2 && "1".equals(text(topic, R.id.tv_relyCount)));
		View row = replies.getAdapter().getView(0, null, replies);
		assertEquals("谢谢提醒，已经报修了", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("张三", ((TextView) row.findViewById(R.id.tv_nickName)).getText().toString());
		// The stored reply carries the logged-in user's id, 1.
		assertEquals("1", AppSvr.str(AppSvr.find("bbsTopicReplies", "topicId", "4"), "bbsUserId"));

		replies.performItemClick(row, 0, 0);
		// mtv_text3, the delete entry, is shown for a reply written by the logged-in user.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.mtv_text3).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.mtv_text3).performClick();
		Server.waitFor(() -> "0".equals(text(topic, R.id.tv_relyCount)));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(AppSvr.find("bbsTopicReplies", "topicId", "4"));
		// Back to only the extra adapter item once the reply is gone.
		assertEquals(1, replies.getAdapter().getCount());
	}

	@Test
	public void scrollingToTheLastReplyShowsTheNextPage() {
		// 21 copies of reply 1 are moved to topic 4, one more than the first page of 20.
		JsonObject reply = AppSvr.find("bbsTopicReplies", "id", "1").deepCopy();
		reply.addProperty("topicId", "4");
		for (int i = 0; i < 21; i++) {
			AppSvr.insert("bbsTopicReplies", reply.deepCopy());
		}
		Comment topic = open("4");
		ListView replies = topic.findViewById(R.id.mListView);
		// First page: 20 replies plus the extra item.
		Server.waitFor(() -> replies.getAdapter().getCount() == 20 + 1);
		PullScrollView scroll = topic.findViewById(R.id.mPullScrollView);
		// Scrolling by the content's full height reaches the bottom, which loads the next page.
		// The one remaining reply then makes 21 + 1, and tv_msg reports that everything is loaded.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		Server.waitFor(() -> replies.getAdapter().getCount() == 21 + 1);
		assertEquals("已加载全部", text(topic, R.id.tv_msg));
	}

	@Test
	public void likeAndUnlikeAndSeeWhoLiked() {
		Comment topic = open("4");
		assertEquals("0", text(topic, R.id.tv_starCount));
		// With no likes, the row of likers is hidden.
		assertEquals(View.GONE, topic.findViewById(R.id.rl_starCon).getVisibility());
		topic.findViewById(R.id.iv_StarContent).performClick();
		Server.waitFor(() -> "1".equals(text(topic, R.id.tv_starCount)));
		assertEquals(View.VISIBLE, topic.findViewById(R.id.rl_starCon).getVisibility());
		// One avatar in layout_add for the single liker.
		assertEquals(1, ((ViewGroup) topic.findViewById(R.id.layout_add)).getChildCount());

		topic.findViewById(R.id.rl_starCon).performClick();
		StarList stars = next(topic, StarList.class);
		ListView likers = ((PullToRefreshListView) stars.findViewById(R.id.mListView)).getListView();
		// The footer is subtracted, so the count is likers only.
		Server.waitFor(() -> likers.getAdapter().getCount() - likers.getFooterViewsCount() == 1);
		assertEquals("张三", ((TextView) likers.getAdapter().getView(0, null, likers).findViewById(R.id.tv_nickName)).getText().toString());

		// The same button toggles the like off: the counter goes back to 0, the row hides, and the
		// star record is removed.
		topic.findViewById(R.id.iv_StarContent).performClick();
		Server.waitFor(() -> "0".equals(text(topic, R.id.tv_starCount)));
		assertEquals(View.GONE, topic.findViewById(R.id.rl_starCon).getVisibility());
		assertNull(AppSvr.find("bbsTopicStars", "topicId", "4"));
	}

	@Test
	public void reportAPostWithAReasonOfMyOwn() {
		Comment topic = open("4");
		ViewGroup menu = menu(topic);
		// Topic 4 is not the logged-in user's, so delete is hidden and report is offered.
		assertEquals(View.GONE, menu.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, menu.getChildAt(3).getVisibility());
		menu.getChildAt(3).performClick();
		IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
		BbsGetAlertReason reasons = Robolectric.buildActivity(BbsGetAlertReason.class, asked.intent).setup().get();
		ListView list = reasons.findViewById(R.id.mListView);
		// Five reasons; the last, at position 4, reveals et_other for free text.
		Server.waitFor(() -> list.getAdapter().getCount() == 5);
		list.performItemClick(null, 4, 4);
		assertEquals(View.VISIBLE, reasons.findViewById(R.id.et_other).getVisibility());
		((EditText) reasons.findViewById(R.id.et_other)).setText("重复发帖");
		reasons.m_right1.performClick();
		shadowOf(topic).receiveResult(asked.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
		Server.waitFor(Server.toast("举报成功"));
		JsonObject alert = AppSvr.find("bbsTopicAlerts", "topicId", "4");
		// The stored reason is the chosen entry's title and the typed text joined by a newline.
		// relyId 0 marks the topic itself rather than a reply, and toBbsUserId is the topic's
		// author, 2.
		assertEquals("其它\n重复发帖", AppSvr.str(alert, "alertReason"));
		assertEquals("0", AppSvr.str(alert, "relyId"));
		assertEquals("2", AppSvr.str(alert, "toBbsUserId"));
	}

	@Test
	public void deleteMyTopicAfterConfirming() {
		// A copy of topic 2 under a new id is deleted, so the seeded topic stays for other tests.
		JsonObject mine = AppSvr.find("bbsTopics", "id", "2").deepCopy();
		String id = AppSvr.insert("bbsTopics", mine);
		Comment topic = open(id);
		menu(topic).getChildAt(0).performClick();
		confirm();
		Server.waitFor(topic::isFinishing);
		// The page finishes with RESULT_OK after a confirmed delete.
		assertEquals(Activity.RESULT_OK, shadowOf(topic).getResultCode());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(AppSvr.find("bbsTopics", "id", id));
	}

	@Test
	public void groupAdminRecommendsATopicAndTakesItBack() {
		Comment topic = open("3");
		ViewGroup menu = menu(topic);
		// On topic 3 the delete entry shows for the group admin. Cancel-recommend is hidden while
		// the topic carries no tag.
		assertEquals(View.VISIBLE, menu.getChildAt(0).getVisibility());
		assertEquals(View.GONE, menu.getChildAt(2).getVisibility());
		menu.getChildAt(1).performClick();
		Server.waitFor(() -> "推荐".equals(text(topic, R.id.tv_tagsList)));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The menu is rebuilt on each opening: once tagged, recommend hides and cancel shows.
		menu = menu(topic);
		assertEquals(View.GONE, menu.getChildAt(1).getVisibility());
		menu.getChildAt(2).performClick();
		Server.waitFor(() -> text(topic, R.id.tv_tagsList).isEmpty());
		// Clearing stores an empty tagsList, not a missing field.
		assertEquals("", AppSvr.str(AppSvr.find("bbsTopics", "id", "3"), "tagsList"));
	}
}

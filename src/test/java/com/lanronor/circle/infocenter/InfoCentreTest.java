/*
 * Checks the circle's info centre. The first test, as user 2, reads the like and comment badge
 * counts and opens both lists. It waits until opening them has set isRead on the existing rows,
 * then checks that returning to the info centre clears the badges and that a reloaded list drops
 * its unread marker. The second test, as the logged-in user 1, adds a reply and two reports by
 * user 2, one against a post and one against that reply. It opens each report and checks that
 * opening marks a report handled and that the reported reply can be deleted from its detail
 * screen. It ends by drawing a report row whose data lacks the sex field.
 */
package com.lanronor.circle.infocenter;

import static com.lanronor.circle.MyCircle.MyCircleTest.click;
import static com.lanronor.circle.MyCircle.MyCircleTest.count;
import static com.lanronor.circle.MyCircle.MyCircleTest.list;
import static com.lanronor.circle.MyCircle.MyCircleTest.open;
import static com.lanronor.circle.MyCircle.MyCircleTest.row;
import static com.lanronor.circle.MyCircle.MyCircleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.Screens;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.JuBaoData;
import com.lanronor.circle.MyCircle.MyCircleTest;
import com.lanronor.circle.adapter.JuBaoAdapter;
import com.lanronor.circle.main.CircleMainActivity;
import com.lanronor.circle.main.CircleMainTest;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The info centre: likes and comments on my posts, marked read as they are seen, and reports on them. */
@RunWith(RobolectricTestRunner.class)
public class InfoCentreTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		restore = Server.keep("bbsTopicStars", "bbsTopicReplies", "bbsTopicAlerts");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	@Test
	public void likesAndCommentsOnMyPostsAreListedAndMarkedRead() {
		MyCircleTest.asUser2(app);
		CircleMainActivity circle = CircleMainTest.open();
		circle.findViewById(R.id.ll_info).performClick();
		// Idling the main looper lets the tab switch run before the badge views are read.
		ShadowLooper.idleMainLooper();
		TextView likes = circle.findViewById(R.id.tv_dianzan), comments = circle.findViewById(R.id.tv_pinglun);
		Server.waitFor(() -> "2".equals(likes.getText().toString()) && "1".equals(comments.getText().toString()));

		circle.findViewById(R.id.rl_dianzan).performClick();
		My_dianzan liked = Screens.next(circle, My_dianzan.class);
		ListView list = list(liked);
		// Opening the list is what marks the likes read, so the wait covers both the two rows and
		// isRead turning to "1" on like 1.
		Server.waitFor(() -> count(list) == 2 && "1".equals(AppSvr.str(AppSvr.find("bbsTopicStars", "id", "1"), "isRead")));
		assertEquals("张三", text(list, 0, R.id.tv_nickName));
		assertEquals("赞了你的帖子：小区东门新开了一家宠物医院，有需要的邻居可以去看看。", text(list, 0, R.id.tv_content));
		// The row still shows its unread marker although the table now holds isRead "1". Only a
		// later load, checked below, hides it.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_isread).getVisibility());
		click(list, 0);
		// Tapping a like opens the liked topic, here topic 3.
		assertEquals("3", shadowOf(liked).getNextStartedActivity().getStringExtra("id"));

		circle.findViewById(R.id.rl_pinglun).performClick();
		My_pinglun commented = Screens.next(circle, My_pinglun.class);
		Server.waitFor(() -> count(list(commented)) == 1 && "1".equals(AppSvr.str(AppSvr.find("bbsTopicReplies", "id", "1"), "isRead")));
		assertEquals("我会带几本旧书过去。", text(list(commented), 0, R.id.tv_content));

		// back in the info centre nothing is unread any more
		circle.findViewById(R.id.ll_mycircle).performClick();
		// Switching to another tab and back makes the info centre count again; with every like and
		// comment read, both badges are hidden.
		circle.findViewById(R.id.ll_info).performClick();
		Server.waitFor(() -> likes.getVisibility() == View.GONE && comments.getVisibility() == View.GONE);
		My_dianzan again = open(My_dianzan.class, 0);
		Server.waitFor(() -> count(list(again)) == 2);
		assertEquals(View.GONE, row(list(again), 0).findViewById(R.id.tv_isread).getVisibility());

		circle.findViewById(R.id.rl_sixin).performClick();
		assertEquals(Wo_sixin.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportsOnMyPostsAreListedMarkedHandledAndAReportedReplyDeleted() {
		String reply = AppSvr.insert("bbsTopicReplies", JsonParser.parseString("{topicId:'1',bbsUserId:'1',relyId:'0',cont:'我也有旧玩具可以换。',"
				+ "createTime:'2026-03-01 12:00:00',status:'1',isRead:'1'}").getAsJsonObject());
		// The three placeholders are the reported reply's id ("0" for a report on the post
		// itself), the topic id, and the day digit of the alert date.
		String report = "{relyId:'%s',topicId:'%s',bbsUserId:'2',toBbsUserId:'1',projectId:'1',alertReason:'垃圾广告',"
				+ "alertDate:'2026-03-0%s 10:00:00',status:'0',isRead:'0'}";
		AppSvr.insert("bbsTopicAlerts", JsonParser.parseString(String.format(report, reply, "1", "5")).getAsJsonObject());
		// The post report is dated a day later, so it lists first: row 0 reports a post and row 1
		// the reply.
		AppSvr.insert("bbsTopicAlerts", JsonParser.parseString(String.format(report, "0", "2", "6")).getAsJsonObject());
		ActivityController<JuBao> controller = Robolectric.buildActivity(JuBao.class).setup();
		JuBao reports = controller.get();
		ListView list = list(reports);
		Server.waitFor(() -> count(list) == 2);
		assertEquals("李四", text(list, 0, R.id.name));
		assertEquals("原因：因为“垃圾广告”举报了此帖", text(list, 0, R.id.xinagqing));
		assertEquals("原因：因为“垃圾广告”举报了此评论", text(list, 1, R.id.xinagqing));
		// An unhandled report, with status "0", shows its date.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_date).getVisibility());

		// opening a report marks it handled, then shows the post
		click(list, 0);
		// The next screen starts asynchronously after the click, so the wait is for it to appear
		// before it is read.
		Server.waitFor(() -> shadowOf(reports).peekNextStartedActivity() != null);
		Intent post = shadowOf(reports).getNextStartedActivity();
		assertEquals(Comment.class.getName(), post.getComponent().getClassName());
		assertEquals("2", post.getStringExtra("id"));
		// Opening the post report set its status to "1".
		assertEquals("1", AppSvr.str(AppSvr.find("bbsTopicAlerts", "topicId", "2"), "status"));

		// the reported reply, which I may delete
		click(list, 1);
		Server.waitFor(() -> shadowOf(reports).peekNextStartedActivity() != null);
		// A report that carries a reply id opens the report's detail screen instead of the post.
		JuBao_xiangqing shown = Screens.next(reports, JuBao_xiangqing.class);
		TextView cont = shown.findViewById(R.id.xinagqing);
		Server.waitFor(() -> "我也有旧玩具可以换。".equals(cont.getText().toString()));
		assertEquals("张三", ((TextView) shown.findViewById(R.id.name)).getText().toString());
		assertEquals("查看原帖", shown.m_right1.getText().toString());
		shown.findViewById(R.id.button).performClick();
		Server.waitFor(shown::isFinishing);
		// The delete button removes the reported reply from bbsTopicReplies and closes the screen.
		assertNull(AppSvr.find("bbsTopicReplies", "id", reply));

		controller.pause().resume();
		// After the resume reloads the list, the opened reply report at row 1 draws its date
		// INVISIBLE.
		Server.waitFor(() -> row(list, 1).findViewById(R.id.tv_date).getVisibility() == View.INVISIBLE);

		// a report by someone who never set a sex: the field comes without a value
		List<JuBaoData> bySomeone = JsonUtil.convertJsonToList("[{nickName:'王五',idType:'帖子',alertReason:'垃圾广告',status:'0',"
				+ "alertDate:'2026-03-07 10:00:00'}]", new TypeToken<List<JuBaoData>>() {}.getType());
		// The adapter is built directly so that a row without the sex field must still draw, with
		// the name in place.
		View drawn = new JuBaoAdapter(reports, bySomeone).getView(0, null, list);
		assertEquals("王五", ((TextView) drawn.findViewById(R.id.name)).getText().toString());
	}
}

/*
 * Drives the circle's group screens through Robolectric against the test server and checks what
 * each step writes to the bbsGroups, bbsGroupWatches and bbsTopics tables through AppSvr. The
 * first test follows one group through several steps: a creation refused for want of a picture,
 * then accepted, its pending state as a second user sees it, its approval, a follow and an
 * unfollow. It checks both the screen text and the table rows at each step. The second test pages
 * the my-groups list and checks that setting Community.isRefresh before a resume brings the list
 * back to its first page. Every test logs in first and puts the kept tables back afterwards.
 */
package com.lanronor.circle.MyCommunity;

import static com.lanronor.circle.MyCircle.MyCircleTest.count;
import static com.lanronor.circle.MyCircle.MyCircleTest.list;
import static com.lanronor.circle.MyCircle.MyCircleTest.open;
import static com.lanronor.circle.MyCircle.MyCircleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.imagecut.FileUtil;
import com.lanronor.admin.imagecut.ImageCropActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.MyCircle.MyCircleTest;
import com.lanronor.circle.main.Community;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Groups: creating one, the estate approving it, another user joining it and reading its topics. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		// Every table either test writes is named here, so running the returned Runnable after
		// each test leaves the next test the same rows to start from.
		restore = Server.keep("bbsGroups", "bbsGroupWatches", "bbsTopics");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	@Test
	public void createAGroupItIsListedAnotherUserJoinsAndSeesItsTopics() throws Exception {
		CommunityAdd add = Robolectric.buildActivity(CommunityAdd.class).setup().get();
		((EditText) add.findViewById(R.id.nickName)).setText("篮球爱好者");
		((EditText) add.findViewById(R.id.guize)).setText("文明打球");
		((EditText) add.findViewById(R.id.shenqing)).setText("每周六下午一起打球");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("您至少上传一张图片！", ShadowToast.getTextOfLatestToast());
		// Submitting without a picture only shows the toast and sends nothing, so the table still
		// holds the 3 groups it started with.
		assertEquals(3, AppSvr.table("bbsGroups").size());

		// the picture, as the crop screen leaves it when the photo is taken uncut
		new File(FileUtil.IMG_CACHE1).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(FileUtil.IMG_CACHE1);
		Photos.write(out);
		out.close();
		ImageCropActivity.isImageCut = false;
		// With the picture file written and isImageCut cleared, the result goes straight to the
		// activity without a crop screen, and the next submit is then accepted.
		add.onActivityResult(102, Activity.RESULT_OK, null);
		add.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(add::isFinishing);
		assertEquals("您已提交申请，请耐心等待。", ShadowToast.getTextOfLatestToast());
		JsonObject group = AppSvr.find("bbsGroups", "groupName", "篮球爱好者");
		assertEquals("1", AppSvr.str(group, "bbsUserId"));
		// A new group is owned by the logged-in user 1 and starts with status "0", which is the
		// state the second user later finds still under review.
		assertEquals("0", AppSvr.str(group, "status"));
		assertFalse(AppSvr.str(group, "picUrl").isEmpty());
		String id = AppSvr.str(group, "id");

		// among my groups: the one I run, the one I follow and the new one, newest first
		Community mine = open(Community.class, 0);
		// Three rows are expected: the two existing groups user 1 runs or follows, plus the new
		// one, which must sort first.
		Server.waitFor(() -> count(list(mine)) == 3);
		assertEquals("篮球爱好者", text(list(mine), 0, R.id.tv_groupName));

		// 李四 finds it waiting for the estate's approval
		MyCircleTest.asUser2(app);
		Community_particulars waiting = open(Community_particulars.class, 0, "id", id);
		TextView hint = waiting.findViewById(R.id.tv_create);
		Server.waitFor(() -> "亲圈子还在审核中，请耐心等候".equals(hint.getText().toString()));
		// While the group is unapproved, the title bar's right button stays hidden.
		assertEquals(View.GONE, waiting.m_right1.getVisibility());

		// approved, with a topic of 张三's: 李四 joins it and reads it
		group.addProperty("status", "1");
		// Approval relies on the status change just made to the object find returned. A topic of
		// user 1 is added, and the page is opened afresh so it loads both.
		AppSvr.insert("bbsTopics", JsonParser.parseString("{projectId:'1',groupId:'" + id + "',bbsUserId:'1',cont:'周六下午三点球场见',"
				+ "imgUrls:'',pubDate:'2026-04-01 10:00:00',tagsList:'',status:'1'}").getAsJsonObject());
		Community_particulars page = open(Community_particulars.class, 0, "id", id);
		ListView topics = page.findViewById(R.id.mListView);
		TextView watchers = page.findViewById(R.id.textview);
		// The topic list and the watcher count both load asynchronously, so the wait covers both
		// before either is read.
		Server.waitFor(() -> count(topics) == 1 && "已有0人关注".equals(watchers.getText().toString()));
		assertEquals("周六下午三点球场见", text(topics, 0, R.id.tv_content));
		assertEquals("篮球爱好者", page.m_title.getText().toString());
		assertEquals(View.VISIBLE, page.m_right1.getVisibility());
		Button join = page.findViewById(R.id.guanzhu);
		assertEquals("关注", join.getText().toString());
		join.performClick();
		Server.waitFor(() -> "已有1人关注".equals(watchers.getText().toString()));
		assertEquals("取消关注", join.getText().toString());
		// The watch row belongs to user 2, the user asUser2 switched to. The second click below
		// removes the row and resets the count to 0.
		assertEquals("2", AppSvr.str(AppSvr.find("bbsGroupWatches", "groupId", id), "bbsUserId"));

		Community theirs = open(Community.class, 0);
		Server.waitFor(() -> count(list(theirs)) == 3);
		assertEquals("篮球爱好者", text(list(theirs), 0, R.id.tv_groupName));

		join.performClick();
		Server.waitFor(() -> "已有0人关注".equals(watchers.getText().toString()));
		assertNull(AppSvr.find("bbsGroupWatches", "groupId", id));
	}

	@Test
	public void myGroupsReloadFromTheFirstPageWhenAskedOnReturn() {
		for (int i = 0; i < 20; i++) {
			AppSvr.insert("bbsGroups", JsonParser.parseString("{projectId:'1',groupName:'兴趣小组" + i + "',about:'',bbsRuleDetail:'',picUrl:'',"
					+ "bbsUserId:'1',createDate:'2026-01-01 09:00:00',status:'1'}").getAsJsonObject());
		}
		ActivityController<Community> controller = Robolectric.buildActivity(Community.class, new Intent(app, Community.class)).setup();
		ListView groups = list(controller.get());
		PullToRefreshListView pull = controller.get().findViewById(R.id.mListView);
		// The pull listener is private to PullToRefreshListView, so reflection fetches it to
		// trigger a load-more without a touch gesture.
		PullToRefreshListView.OnPullListener pulls = ReflectionHelpers.getField(pull, "mOnPullListener");
		Server.waitFor(() -> count(groups) == 20);
		pulls.onLoad();
		// Adding 20 groups of user 1 to the two existing ones user 1 runs or follows makes 22: a
		// first page of 20, and the load brings 2 more.
		Server.waitFor(() -> count(groups) == 22);

		// With the static flag set, the pause and resume must reload from page one: the list drops
		// back to 20 rows and the footer shows its load-more text again.
		Community.isRefresh = true;
		controller.pause().resume();
		Server.waitFor(() -> !pull.isRefreshing());
		assertEquals(20, count(groups));
		assertEquals("上拉加载更多", ((TextView) pull.findViewById(R.id.pull_to_refresh_footer_text)).getText().toString());
	}
}

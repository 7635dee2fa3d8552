/*
 * Tests the circle's main window and holds helpers that the other circle tests import. open waits
 * until the first tag's list is filled. list finds a tag's RecyclerView among a tab's child
 * fragments, and row and contents bind rows through that list's adapter. topics and scrollToEnd
 * prepare and trigger paging. The tests cover the tag orders and pull-to-refresh of the main tab,
 * a topic whose date lacks seconds, and stars on two posts at once. They also cover next pages at
 * a list's end, the person page with its counts, paging, head picture and a name change, and the
 * info centre's badges. Each test logs in, and the six tables any of them write are put back
 * afterwards.
 */
package com.lanronor.circle.main;

import static com.lanronor.circle.MyCircle.MyCircleTest.count;
import static com.lanronor.circle.MyCircle.MyCircleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Screens;
import com.lanronor.admin.Server;
import com.lanronor.admin.imagecut.FileUtil;
import com.lanronor.admin.imagecut.ImageCropActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.MyCircle.MyCircleTest;
import com.lanronor.circle.PersonPage.PersonInfoUpdate;
import com.lanronor.circle.communtiy.FragmentCommunityTag1;
import com.lanronor.circle.communtiy.FragmentCommunityTag2;
import com.lanronor.circle.communtiy.FragmentCommunityTag3;
import com.lanronor.circle.communtiy.FragmentCommunityTag4;
import com.lanronor.circle.dialog.DialogInstruction;
import com.lanronor.circle.infocenter.JuBao;
import com.lanronor.circle.praise.PraiseView;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The circle's window: its tabs, the topics of each tag, my person page and the info centre. */
@RunWith(RobolectricTestRunner.class)
public class CircleMainTest {
	/**
	 * The topic texts of the seeded data, which the order assertions compare against.
	 */
	static final String T1 = "周末小区里有跳蚤市场，欢迎大家带闲置物品来交换！", T2 = "请问谁家的猫走丢了？在3号楼楼下看到一只橘猫。",
			T3 = "小区东门新开了一家宠物医院，有需要的邻居可以去看看。", T4 = "地下车库B区的灯坏了，晚上停车注意安全。";
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		restore = Server.keep("bbsTopics", "bbsTopicReplies", "bbsTopicStars", "bbsTopicAlerts", "bbsGroups", "bbsUsers");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** The circle, once its first tab has shown what the server lists. */
	public static CircleMainActivity open() {
		// With "lin" true the window shows its instruction dialog first, as the first test checks,
		// so open sets it false before building the activity.
		MyShared.SetBoolean(RuntimeEnvironment.getApplication(), "lin", false);
		CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
		// open returns only once the newest tag's list has at least one topic, so callers can read
		// rows straight away.
		Server.waitFor(() -> contents(list(FragmentMain.instance, FragmentCommunityTag1.class)).size() > 0);
		return circle;
	}

	/** Taps a tab of the circle and lets it show. */
	static void tab(CircleMainActivity circle, int id) {
		circle.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The topic list of one tag of a circle tab. */
	public static RecyclerView list(Fragment tab, Class<? extends Fragment> tag) {
		// Tags are child fragments of a tab fragment such as FragmentMain.instance. The first
		// fragment of the given class is used, and a tab without one fails the test.
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (tag.isInstance(f)) {
				return f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
			}
		}
		throw new AssertionError("no " + tag.getSimpleName());
	}

	/** A row as the list's adapter draws it. */
	public static View row(RecyclerView list, int position) {
		RecyclerView.Adapter adapter = list.getAdapter();
		// A fresh holder is created and bound on every call, so rows can be read without the
		// RecyclerView laying out. The returned view is the adapter's own binding, with its click
		// listeners.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	/** The topics' texts in the list's order (the footer left out). */
	public static List<String> contents(RecyclerView list) {
		List<String> texts = new ArrayList<>();
		// The last adapter item is the footer and is skipped. A list with no adapter yet gives an
		// empty result, so contents can be polled from waitFor.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() - 1; i++) {
			texts.add(((TextView) row(list, i).findViewById(R.id.tv_content)).getText().toString());
		}
		return texts;
	}

	@Test
	public void circleOpensWithItsTabsListsTopicsByTagAndReloadsOnPull() {
		MyShared.SetBoolean(app, "lin", true);
		CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
		// The instruction dialog appears only after a delay, so the looper is run a second ahead.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogInstruction);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		RecyclerView recommended = list(FragmentMain.instance, FragmentCommunityTag2.class);
		RecyclerView hot = list(FragmentMain.instance, FragmentCommunityTag3.class);
		// The three tags load independently, so the wait covers all of them before any order is
		// checked.
		Server.waitFor(() -> contents(newest).size() == 4 && contents(recommended).size() == 1 && contents(hot).size() == 4);
		assertEquals(Arrays.asList(T4, T3, T2, T1), contents(newest));
		assertEquals(Arrays.asList(T1), contents(recommended));
		assertEquals(Arrays.asList(T1, T3, T4, T2), contents(hot));
		View first = row(newest, 0);
		assertEquals("李四", ((TextView) first.findViewById(R.id.tv_nickName)).getText().toString());
		assertEquals("业主车友会", ((TextView) first.findViewById(R.id.groupName)).getText().toString());
		// In the hot order T1 comes first, carrying 1 star and 1 reply in the seeded data.
		assertEquals("1", ((TextView) row(hot, 0).findViewById(R.id.starCount)).getText().toString());
		assertEquals("1", ((TextView) row(hot, 0).findViewById(R.id.relyCount)).getText().toString());

		// The groups tab offers to create one; the others do not
		ViewPager pager = circle.findViewById(R.id.id_stickynavlayout_viewpager);
		// Page 3 is the groups tab, the only one that shows the create button.
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, circle.m_right1.getVisibility());
		assertEquals("创建圈子", circle.m_right1.getText().toString());
		pager.setCurrentItem(0);
		assertEquals(View.GONE, circle.m_right1.getVisibility());

		// A copy of topic 4 with new text and a later pubDate is inserted, so it must sort first
		// in the newest list once reloaded.
		JsonObject topic = AppSvr.find("bbsTopics", "id", "4").deepCopy();
		topic.addProperty("cont", "今晚八点停水");
		topic.addProperty("pubDate", "2026-03-06 08:00:00");
		AppSvr.insert("bbsTopics", topic);
		SwipeRefreshLayout swipe = FragmentMain.instance.getSwiperefresh();
		// setRefreshing(true) starts the spinner so the wait below can see it stop. The listener
		// is private to SwipeRefreshLayout and is fetched by reflection so that onRefresh can be
		// called as a swipe would.
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		Server.waitFor(() -> !swipe.isRefreshing() && contents(newest).size() == 5);
		assertEquals("今晚八点停水", contents(newest).get(0));

		// My circle: the topics of the groups I run or follow
		tab(circle, R.id.ll_mycircle);
		assertEquals("我的圈子", circle.m_title.getText().toString());
		RecyclerView mine = list(FragmentMyCircle.instance, FragmentCommunityTag1.class);
		Server.waitFor(() -> contents(mine).size() == 3);
		// My circle shows only three of the four seeded topics: those in groups user 1 runs or
		// follows.
		assertEquals(Arrays.asList(T3, T2, T1), contents(mine));
	}

	/** Adds topics of a user in project 1, older than the data file's. */
	static void topics(int n, String bbsUserId) {
		for (int i = 0; i < n; i++) {
			// All of these use group 1 and a pubDate earlier than the seeded ones, so they sort
			// after them in the newest order.
			AppSvr.insert("bbsTopics", JsonParser.parseString("{projectId:'1',groupId:'1',bbsUserId:'" + bbsUserId + "',cont:'旧帖" + i
					+ "',imgUrls:'',pubDate:'2026-01-01 10:00:00',tagsList:'',status:'1'}").getAsJsonObject());
		}
	}

	/** Scrolls a tag's list to its end, where it asks for the next page. */
	static void scrollToEnd(RecyclerView list) {
		// The last item is the footer. Scrolling to it and then reporting an idle scroll state is
		// what the list takes as reaching the end.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		ShadowLooper.idleMainLooper();
		list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
	}

	@Test
	public void aTopicDatedWithoutSecondsIsListedWithoutItsAge() {
		JsonObject topic = AppSvr.find("bbsTopics", "id", "4").deepCopy();
		topic.addProperty("cont", "今晚八点停水");
		// A pubDate without seconds still lists the topic first, but its age text is left empty.
		topic.addProperty("pubDate", "2026-03-06 08:00");
		AppSvr.insert("bbsTopics", topic);
		open();
		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		assertEquals("今晚八点停水", contents(newest).get(0));
		assertEquals("", ((TextView) row(newest, 0).findViewById(R.id.tv_date)).getText().toString());
	}

	@Test
	public void starsTappedOnTwoPostsBeforeTheRepliesEachCountOnTheirOwnPost() {
		open();
		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		((PraiseView) row(newest, 0).findViewById(R.id.iv_StarContent)).performClick();
		((PraiseView) row(newest, 2).findViewById(R.id.iv_StarContent)).performClick();
		// The two stars are sent together, so the wait is for their sum. Each post must then hold
		// exactly 1, showing neither reply was credited to the other post.
		Server.waitFor(() -> Integer.parseInt(star(newest, 0)) + Integer.parseInt(star(newest, 2)) == 2);
		assertEquals("1", star(newest, 0));
		assertEquals("1", star(newest, 2));
		assertTrue(((PraiseView) row(newest, 0).findViewById(R.id.iv_StarContent)).isChecked());
		// The table started with 2 stars, so 4 means each tap stored exactly one row.
		assertEquals(4, AppSvr.table("bbsTopicStars").size());
	}

	private static String star(RecyclerView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.starCount)).getText().toString();
	}

	@Test
	public void hotTopicsAndGroupsLoadTheirNextPageAtTheEnd() {
		// The 41 added topics and the 4 seeded ones make 45. Pages hold 20, so one load brings the
		// hot list to 40, not all 45.
		topics(41, "2");
		for (int i = 0; i < 20; i++) {
			AppSvr.insert("bbsGroups", JsonParser.parseString("{projectId:'1',groupName:'兴趣小组" + i + "',about:'',bbsRuleDetail:'',picUrl:'',"
					+ "bbsUserId:'2',createDate:'2026-01-01 09:00:00',status:'1'}").getAsJsonObject());
		}
		open();
		RecyclerView hot = list(FragmentMain.instance, FragmentCommunityTag3.class);
		Server.waitFor(() -> contents(hot).size() == 20);
		scrollToEnd(hot);
		Server.waitFor(() -> contents(hot).size() > 20);
		assertEquals(40, contents(hot).size());

		RecyclerView groups = list(FragmentMain.instance, FragmentCommunityTag4.class);
		// The 20 added groups and 3 seeded ones make 23: one page of 20, then 3 more after the end
		// is reached. The -1 leaves out the footer.
		Server.waitFor(() -> groups.getAdapter().getItemCount() - 1 == 20);
		scrollToEnd(groups);
		Server.waitFor(() -> groups.getAdapter().getItemCount() - 1 == 23);
	}

	@Test
	public void myPersonPageShowsMyPostsAndCounts() throws Exception {
		Photos.newStorage();
		CircleMainActivity circle = open();
		tab(circle, R.id.ll_sixin);
		assertEquals("个人主页", circle.m_title.getText().toString());
		View page = null;
		for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
			// The last FragmentPersonPage among the window's fragments gives the page view, while
			// the header fields are read from the window itself.
			page = f instanceof FragmentPersonPage ? f.getView() : page;
		}
		TextView fans = circle.findViewById(R.id.fansNum);
		Server.waitFor(() -> "1".equals(fans.getText().toString()));
		assertEquals("张三", ((TextView) circle.findViewById(R.id.name)).getText().toString());
		assertEquals("0", ((TextView) circle.findViewById(R.id.watchNum)).getText().toString());
		assertEquals("2", ((TextView) circle.findViewById(R.id.groupNum)).getText().toString());
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.mListView)).getListView();
		// Header and footer views count in the adapter, so they are subtracted to leave user 1's
		// single post.
		Server.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// Position 1, past the one header counted above, draws that post.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(T2, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.layout_no).getVisibility());

		circle.m_right1.performClick();
		assertEquals(PersonInfoUpdate.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());

		// a head picture taken with the camera and kept uncut, with an album copy an earlier pick left
		new File(FileUtil.IMG_CACHE1).getParentFile().mkdirs();
		// A 20 by 20 picture is left at IMG_CACHE1 before the camera is used, so the upload can be
		// told apart from it.
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(FileUtil.IMG_CACHE1));
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		page.findViewById(R.id.iv_photo).performClick();
		Screens.pick(1);
		IntentForResult camera = shadowOf(circle).getNextStartedActivityForResult();
		Photos.write(circle.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(circle).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// After the camera result the page starts a crop. Its result is answered with a null
		// Intent and isImageCut cleared, which is the uncut case.
		IntentForResult crop = shadowOf(circle).getNextStartedActivityForResult();
		ImageCropActivity.isImageCut = false;
		shadowOf(circle).receiveResult(crop.intent, Activity.RESULT_OK, null);
		Server.waitFor(() -> AppSvr.find("bbsUsers", "userId", "1") != null);
		URL head = new URL("http://127.0.0.1:8001/" + AppSvr.str(AppSvr.find("bbsUsers", "userId", "1"), "headUrl"));
		// A width of 64, not the leftover's 20, shows the uploaded head picture is the one the
		// camera wrote.
		assertEquals(64, ImageIO.read(head).getWidth());
	}

	@Test
	public void myPersonPageLoadsMorePostsRefreshesAndReloadsAfterAnEdit() {
		// User 1 has one seeded post, so 21 more make 22: a first page of 20, then 2 after one
		// load, after which the footer reports no more data.
		topics(21, "1");
		MyShared.SetBoolean(app, "lin", false);
		ActivityController<CircleMainActivity> controller = Robolectric.buildActivity(CircleMainActivity.class).setup();
		CircleMainActivity circle = controller.get();
		tab(circle, R.id.ll_sixin);
		PullToRefreshListView pull = circle.findViewById(R.id.mListView);
		PullToRefreshListView.OnPullListener pulls = ReflectionHelpers.getField(pull, "mOnPullListener");
		TextView footer = pull.findViewById(R.id.pull_to_refresh_footer_text);
		ListView list = pull.getListView();
		Server.waitFor(() -> count(list) == 20);
		pulls.onLoad();
		Server.waitFor(() -> count(list) == 22);
		assertEquals("没有更多数据了", footer.getText().toString());

		pull.setRefreshing(true);
		pulls.onRefresh();
		// A refresh drops the list back to its first 20 rows and resets the footer to its
		// load-more text.
		Server.waitFor(() -> !pull.isRefreshing() && count(list) == 20);
		assertEquals("上拉加载更多", footer.getText().toString());

		// a new name, and back on the page my posts carry it
		PersonInfoUpdate edit = MyCircleTest.open(PersonInfoUpdate.class, 1, "bbsUserId", "1");
		// The edit screen, opened with user 1's bbsUserId, fills its name field asynchronously, so
		// the wait comes before the change.
		EditText nickName = edit.findViewById(R.id.nickName);
		Server.waitFor(() -> "张三".equals(nickName.getText().toString()));
		nickName.setText("老张");
		edit.findViewById(R.id.button).performClick();
		Server.waitFor(edit::isFinishing);
		// Resuming the window reloads the person page from its first page, so the rows carry the
		// new name and a further load again reaches 22.
		controller.pause().resume();
		Server.waitFor(() -> "老张".equals(text(list, 0, R.id.tv_nickName)));
		pulls.onLoad();
		Server.waitFor(() -> count(list) == 22);
	}

	@Test
	public void infoCentreCountsWhatOthersDidToMyPosts() {
		// The token and userId are set directly to act as user 2, whose posts others have liked
		// and commented on.
		MyShared.SetString(app, "token", "seed-token-2");
		MyShared.SetString(app, "userId", "2");
		CircleMainActivity circle = open();
		// The star-sum badge appears once the main tab has loaded user 2's counts.
		Server.waitFor(() -> circle.findViewById(R.id.tv_starCount_sum).getVisibility() == View.VISIBLE);
		tab(circle, R.id.ll_info);
		assertEquals("消息中心", circle.m_title.getText().toString());
		TextView likes = circle.findViewById(R.id.tv_dianzan);
		Server.waitFor(() -> likes.getVisibility() == View.VISIBLE);
		assertEquals("2", likes.getText().toString());
		assertEquals("1", ((TextView) circle.findViewById(R.id.tv_pinglun)).getText().toString());
		// No report badge is shown for user 2, yet the report entry still opens JuBao.
		assertEquals(View.GONE, circle.findViewById(R.id.tv_jubao).getVisibility());
		circle.findViewById(R.id.rl_jubao).performClick();
		assertEquals(JuBao.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}
}

package com.lanronor.circle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.PersonPage.PersonInfoUpdate;
import com.lanronor.circle.communtiy.FragmentCommunityTag1;
import com.lanronor.circle.communtiy.FragmentCommunityTag2;
import com.lanronor.circle.communtiy.FragmentCommunityTag3;
import com.lanronor.circle.dialog.DialogInstruction;
import com.lanronor.circle.infocenter.JuBao;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The circle's window: its tabs, the topics of each tag, my person page and the info centre. */
@RunWith(RobolectricTestRunner.class)
public class CircleMainTest {
	static final String T1 = "周末小区里有跳蚤市场，欢迎大家带闲置物品来交换！", T2 = "请问谁家的猫走丢了？在3号楼楼下看到一只橘猫。",
			T3 = "小区东门新开了一家宠物医院，有需要的邻居可以去看看。", T4 = "地下车库B区的灯坏了，晚上停车注意安全。";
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

	/** The circle, once its first tab has shown what the server lists. */
	public static CircleMainActivity open() {
		MyShared.SetBoolean(RuntimeEnvironment.getApplication(), "lin", false);
		CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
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
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	/** The topics' texts in the list's order (the footer left out). */
	public static List<String> contents(RecyclerView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() - 1; i++) {
			texts.add(((TextView) row(list, i).findViewById(R.id.tv_content)).getText().toString());
		}
		return texts;
	}

	@Test
	public void circleOpensWithItsTabsListsTopicsByTagAndReloadsOnPull() {
		MyShared.SetBoolean(app, "lin", true);
		CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogInstruction);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		RecyclerView recommended = list(FragmentMain.instance, FragmentCommunityTag2.class);
		RecyclerView hot = list(FragmentMain.instance, FragmentCommunityTag3.class);
		Server.waitFor(() -> contents(newest).size() == 4 && contents(recommended).size() == 1 && contents(hot).size() == 4);
		assertEquals(Arrays.asList(T4, T3, T2, T1), contents(newest));
		assertEquals(Arrays.asList(T1), contents(recommended));
		assertEquals(Arrays.asList(T1, T3, T4, T2), contents(hot));
		View first = row(newest, 0);
		assertEquals("李四", ((TextView) first.findViewById(R.id.tv_nickName)).getText().toString());
		assertEquals("业主车友会", ((TextView) first.findViewById(R.id.groupName)).getText().toString());
		assertEquals("1", ((TextView) row(hot, 0).findViewById(R.id.starCount)).getText().toString());
		assertEquals("1", ((TextView) row(hot, 0).findViewById(R.id.relyCount)).getText().toString());

		// The groups tab offers to create one; the others do not
		ViewPager pager = circle.findViewById(R.id.id_stickynavlayout_viewpager);
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, circle.m_right1.getVisibility());
		assertEquals("创建圈子", circle.m_right1.getText().toString());
		pager.setCurrentItem(0);
		assertEquals(View.GONE, circle.m_right1.getVisibility());

		JsonObject topic = AppSvr.find("bbsTopics", "id", "4").deepCopy();
		topic.addProperty("cont", "今晚八点停水");
		topic.addProperty("pubDate", "2026-03-06 08:00:00");
		AppSvr.insert("bbsTopics", topic);
		SwipeRefreshLayout swipe = FragmentMain.instance.getSwiperefresh();
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		Server.waitFor(() -> !swipe.isRefreshing() && contents(newest).size() == 5);
		assertEquals("今晚八点停水", contents(newest).get(0));

		// My circle: the topics of the groups I run or follow
		tab(circle, R.id.ll_mycircle);
		assertEquals("我的圈子", circle.m_title.getText().toString());
		RecyclerView mine = list(FragmentMyCircle.instance, FragmentCommunityTag1.class);
		Server.waitFor(() -> contents(mine).size() == 3);
		assertEquals(Arrays.asList(T3, T2, T1), contents(mine));
	}

	@Test
	public void aTopicDatedWithoutSecondsIsListedWithoutItsAge() {
		JsonObject topic = AppSvr.find("bbsTopics", "id", "4").deepCopy();
		topic.addProperty("cont", "今晚八点停水");
		topic.addProperty("pubDate", "2026-03-06 08:00");
		AppSvr.insert("bbsTopics", topic);
		open();
		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		assertEquals("今晚八点停水", contents(newest).get(0));
		assertEquals("", ((TextView) row(newest, 0).findViewById(R.id.tv_date)).getText().toString());
	}

	@Test
	public void myPersonPageShowsMyPostsAndCounts() {
		CircleMainActivity circle = open();
		tab(circle, R.id.ll_sixin);
		assertEquals("个人主页", circle.m_title.getText().toString());
		View page = null;
		for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
			page = f instanceof FragmentPersonPage ? f.getView() : page;
		}
		TextView fans = circle.findViewById(R.id.fansNum);
		Server.waitFor(() -> "1".equals(fans.getText().toString()));
		assertEquals("张三", ((TextView) circle.findViewById(R.id.name)).getText().toString());
		assertEquals("0", ((TextView) circle.findViewById(R.id.watchNum)).getText().toString());
		assertEquals("2", ((TextView) circle.findViewById(R.id.groupNum)).getText().toString());
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.mListView)).getListView();
		Server.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(T2, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.layout_no).getVisibility());

		circle.m_right1.performClick();
		assertEquals(PersonInfoUpdate.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void infoCentreCountsWhatOthersDidToMyPosts() {
		MyShared.SetString(app, "token", "seed-token-2");
		MyShared.SetString(app, "userId", "2");
		CircleMainActivity circle = open();
		Server.waitFor(() -> circle.findViewById(R.id.tv_starCount_sum).getVisibility() == View.VISIBLE);
		tab(circle, R.id.ll_info);
		assertEquals("消息中心", circle.m_title.getText().toString());
		TextView likes = circle.findViewById(R.id.tv_dianzan);
		Server.waitFor(() -> likes.getVisibility() == View.VISIBLE);
		assertEquals("2", likes.getText().toString());
		assertEquals("1", ((TextView) circle.findViewById(R.id.tv_pinglun)).getText().toString());
		assertEquals(View.GONE, circle.findViewById(R.id.tv_jubao).getVisibility());
		circle.findViewById(R.id.rl_jubao).performClick();
		assertEquals(JuBao.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}
}

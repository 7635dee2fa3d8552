/*
 * Tests of the owners' vote screens through the ListScreens helpers. BiaojueList shows the room's
 * votes with their status, and BiaojueListdetail loads a vote's page into a WebView. The detail
 * records a read, stores an agree vote, or shows the counts of a vote that has ended. Each step
 * waits with Server.waitFor because every reply arrives asynchronously.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.home.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Owners' votes: the list of the room's votes, a vote's detail, and voting. */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void voteIsStoredAndTheListShowsItVoted() {
		// The controller is kept so the list can be paused and resumed to reload after voting.
		ActivityController<BiaojueList> controller = Robolectric.buildActivity(BiaojueList.class).setup();
		BiaojueList list = controller.get();
		Server.waitFor(() -> rows(list) == 3);
		assertEquals("关于更换小区门禁系统的表决", text(list, 0, R.id.tv_title));
		assertEquals("关于增设电动车充电桩的表决", text(list, 1, R.id.tv_title));
		assertEquals("未表决", text(list, 1, R.id.tv_status));
		assertEquals("已同意", text(list, 2, R.id.tv_status));

		// tap clicks row 1 and returns the Intent it started, and open builds the detail screen
		// from that Intent.
		BiaojueListdetail detail = open(BiaojueListdetail.class, tap(list, 1));
		// The page URL carries the vote's id, 1 for row 1.
		assertEquals("http://portal.example:8001/AppSvr/VoteDetail.aspx?id=1",
				shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
		// Opening the detail stores a voteReads row; the test waits for it before voting.
		Server.waitFor(() -> !AppSvr.where("voteReads", "voteId", "1").isEmpty());
		detail.findViewById(R.id.button).performClick();
		Server.waitFor(detail::isFinishing);
		// The agree button stores a voteRecords row with roomId 1 and status 1.
		assertEquals("1", AppSvr.str(AppSvr.find("voteRecords", "voteId", "1"), "roomId"));
		assertEquals("1", AppSvr.str(AppSvr.find("voteRecords", "voteId", "1"), "status"));

		controller.pause().resume();
		// After the reload, row 1 reads 已同意 while row 0 is still unvoted.
		Server.waitFor(() -> "已同意".equals(text(list, 1, R.id.tv_status)));
		assertEquals("未表决", text(list, 0, R.id.tv_status));
	}

	@Test
	public void endedVoteShowsItsResultInsteadOfTheButtons() {
		BiaojueList list = Robolectric.buildActivity(BiaojueList.class).setup().get();
		Server.waitFor(() -> rows(list) == 3);
		Intent opened = tap(list, 2);
		// Row 2's vote has ended, so the detail hides both vote buttons.
		BiaojueListdetail detail = open(BiaojueListdetail.class, opened);
		assertEquals(View.GONE, detail.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.button1).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linearlayout).getVisibility());
		// linearlayout shows the result: one member for and one against.
		assertEquals("1", ((TextView) detail.findViewById(R.id.yesMemberCount)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.noMemberCount)).getText().toString());
	}
}

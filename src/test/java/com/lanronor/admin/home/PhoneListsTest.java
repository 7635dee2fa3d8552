/*
 * Tests of two phone screens. UsedPhonesList is an expandable list of call categories whose
 * children dial when tapped, or warn when a number is missing. UsePhoneList1 is a paged list of
 * the project's numbers, with a load-more footer and a reload back to page one. Each test waits
 * for the asynchronous load with Server.waitFor before reading adapters and the Intents that were
 * started.
 */
package com.lanronor.admin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.data.UsedPhonesListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshExpandableListView;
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
public class PhoneListsTest {

	@Before
	public void logIn() {
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void phoneBookShowsTheProjectsCategoriesAndDialsANumber() {
		UsedPhonesList book = Robolectric.buildActivity(UsedPhonesList.class).setup().get();
		final ExpandableListView list = ((PullToRefreshExpandableListView) book.findViewById(R.id.mListView)).getListView();
		// The project's data gives three categories, listed in the order the names array expects.
		Server.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		String[] names = {"物业服务", "紧急求助", "生活服务"};
		for (int i = 0; i < names.length; i++) {
			UsedPhonesListData group = (UsedPhonesListData) list.getExpandableListAdapter().getGroup(i);
			assertEquals(names[i], group.getCataName());
		}
		// Group 1's header shows its child count, 3.
		TextView num = (TextView) list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.tv_num);
		assertEquals("3", num.getText().toString());

		// With every group collapsed, group 1's header sits at flat position 1, so this tap
		// expands it.
		list.performItemClick(null, 1, 0);
		assertEquals(true, list.isGroupExpanded(1));
		// The packed position of group 1, child 0 is converted to the flat index that
		// performItemClick needs.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		Intent dial = shadowOf(book).getNextStartedActivity();
		// ACTION_DIAL opens the dialler with the number filled in; no call is placed.
		assertEquals("android.intent.action.DIAL", dial.getAction());
		assertEquals("tel:110", dial.getDataString());

		// A number not yet given: a prompt instead of the dialler
		list.performItemClick(null, 5, 0);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1)), 0);
		assertEquals("TA还没有电话号码！", ShadowToast.getTextOfLatestToast());
		// No dialler Intent was started for the child without a number.
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void estatePhonesListTheProjectsNumbers() {
		UsePhoneList1 phones = Robolectric.buildActivity(UsePhoneList1.class).setup().get();
		final ListView list = ((PullToRefreshListView) phones.findViewById(R.id.mListView)).getListView();
		// project 1's eight numbers, and the load-more footer
		Server.waitFor(() -> list.getCount() == 9);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title);
		assertEquals("物业服务中心", title.getText().toString());
		list.performItemClick(null, 0, 0);
		assertEquals("tel:0571-88880001", shadowOf(phones).getNextStartedActivity().getDataString());
	}

	@Test
	public void estatePhonesAskedToReloadStartAgainFromTheFirstPage() {
		Runnable restore = Server.keep("phones");
		try {
			// project 1's eight numbers and fifteen more: pages of 20 and 3
			for (int i = 10; i < 25; i++) {
				JsonObject phone = new JsonObject();
				phone.addProperty("projectId", "1");
				phone.addProperty("cataId", "1");
				phone.addProperty("title", "楼管" + i);
				phone.addProperty("phone", "139000001" + i);
				AppSvr.insert("phones", phone);
			}
			ActivityController<UsePhoneList1> controller = Robolectric.buildActivity(UsePhoneList1.class).setup();
			UsePhoneList1 phones = controller.get();
			Server.waitFor(() -> ListScreens.rows(phones) == 20);
			ListScreens.load(phones);
			// ListScreens.load asks for the next page, bringing the rows to 20 + 3.
			Server.waitFor(() -> ListScreens.rows(phones) == 23);
			assertEquals("没有更多数据了", ListScreens.footer(phones));

			// The static isRefresh flag, set before resume, makes the screen reload from the first
			// page. The rows drop back to 20 and the footer reverts to its load-more text.
			UsePhoneList1.isRefresh = true;
			controller.pause().resume();
			Server.waitFor(() -> ListScreens.rows(phones) == 20);
			assertEquals("上拉加载更多", ListScreens.footer(phones));
		} finally {
			restore.run();
		}
	}
}

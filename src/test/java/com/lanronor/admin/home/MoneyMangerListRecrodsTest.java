/*
 * Logs in and opens the paid-bill list, waiting until it has loaded. It checks a bill row's name
 * and amount, then taps that row and builds the bill screen from the intent the tap starts. Last
 * it checks the bill's header total and its two entries.
 */
package com.lanronor.admin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Payments made: the room's paid bills and the entries of one. */
@RunWith(RobolectricTestRunner.class)
public class MoneyMangerListRecrodsTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void paidBillsAreListedWithTheirEntries() {
		Server.logIn(RuntimeEnvironment.getApplication());
		MoneyMangerListRecrods records = Robolectric.buildActivity(MoneyMangerListRecrods.class).setup().get();
		final ListView list = ((PullToRefreshListView) records.findViewById(R.id.mListView)).getListView();
		// A count above 1 means data rows have loaded beyond the footer alone.
		Server.waitFor(() -> list.getAdapter().getCount() > 1);
		assertEquals(2 + 1, list.getCount()); // room 1's two paid fees and the footer
		// A count of 3 is two fees plus the footer and no header, so position 1 is the second fee.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("水费1#1单元3楼301房间", text(row, R.id.textview));
		assertEquals("35.00元", text(row, R.id.textview1));

		list.performItemClick(row, 1, 0);
		// The tap only records the started intent; the bill screen is built from it by hand.
		Intent intent = shadowOf(records).getNextStartedActivity();
		MoneyMangerListRecrodsBill bill = Robolectric.buildActivity(MoneyMangerListRecrodsBill.class, intent).setup().get();
		// The header shows 40.00 while the row showed 35.00. The entries below list a 减免 line at
		// position 0 and the 35.00 one at position 1.
		assertEquals("¥40.00", text(bill.view_main, R.id.tv_money));
		final ListView entries = ((PullToRefreshListView) bill.findViewById(R.id.mListView)).getListView();
		Server.waitFor(() -> entries.getAdapter().getCount() > 1);
		assertEquals(2 + 1, entries.getCount());
		assertEquals("减免", text(entries.getAdapter().getView(0, null, entries), R.id.tv_content3));
		assertEquals("¥35.00", text(entries.getAdapter().getView(1, null, entries), R.id.tv_content1));
	}
}

package com.lanronor.admin.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.Server;
import com.lanronor.admin.widget.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Test helper for the list screens: rows as their adapters draw them, taps, pulls and the pages opened. */
final class ListScreens {

	/** The list's data rows, headers and the load-more footer left out. */
	static int rows(Activity screen) {
		ListView list = list(screen).getListView();
		// For example, one header, three notices and the footer give an adapter count of 5 and 3
		// rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row at a list position (a header counts), as the screen's adapter draws it. */
	static View row(Activity screen, int position) {
		ListView list = list(screen).getListView();
		// Positions include headers, so in a list with a banner header the first data row is 1.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(Activity screen, int position, int id) {
		return ((TextView) row(screen, position).findViewById(id)).getText().toString();
	}

	/** Taps the row at a list position and returns the activity that the tap starts. */
	static Intent tap(Activity screen, int position) {
		ListView list = list(screen).getListView();
		// The drawn row and the adapter's id are passed, as a real tap would pass them.
		list.performItemClick(row(screen, position), position, list.getAdapter().getItemId(position));
		// This is null when the tap starts nothing, as for a header row.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Pulls the list down, as a release past the spinner's threshold does, and waits for the reload. */
	static void refresh(Activity screen) {
		final PullToRefreshListView list = list(screen);
		// Refreshing is set first, so the wait below sees the flag clear only when this reload
		// ends.
		list.setRefreshing(true);
		pull(screen).onRefresh();
		Server.waitFor(() -> !list.isRefreshing());
	}

	/** The load-more footer's text, "" while it is hidden. */
	static String footer(Activity screen) {
		View content = screen.findViewById(com.lanronor.admin.propertyowner.R.id.pull_to_refresh_footer_content);
		// A hidden footer gives "".
		return content.getVisibility() == View.VISIBLE ? ((TextView) screen.findViewById(
				com.lanronor.admin.propertyowner.R.id.pull_to_refresh_footer_text)).getText().toString() : "";
	}

	/** What scrolling to the list's end calls while more pages are to come. */
	static void load(Activity screen) {
		pull(screen).onLoad();
	}

	private static PullToRefreshListView.OnPullListener pull(Activity screen) {
		// The listener is a private field of the view, so it is read by reflection and called as a
		// gesture would call it.
		return ReflectionHelpers.getField(list(screen), "mOnPullListener");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The page at a URL the app opens, as the stand-in serves it. */
	static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			// With the \A delimiter, next() returns the whole stream as one token. An empty page
			// throws NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private static PullToRefreshListView list(Activity screen) {
		return (PullToRefreshListView) screen.findViewById(com.lanronor.admin.propertyowner.R.id.mListView);
	}
}

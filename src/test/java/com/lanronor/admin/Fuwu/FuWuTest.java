/*
 * Robolectric tests of the service grid, each run as a logged-in user. Each test first waits until
 * the grid holds two fixed entries plus one per row of AppSvr's category table. It then taps
 * entries through click() and checks the Intent that each tap starts. Some checks build the
 * started screen from that Intent and wait for its list to fill. places() filters AppSvr's data
 * the way the screens should, so expected counts and first titles come from the data, not from
 * fixed numbers.
 */
package com.lanronor.admin.Fuwu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.data.FuWuData;
import com.lanronor.admin.home.FuWuActivity;
import com.lanronor.admin.home.UsePhoneList1;
import com.lanronor.admin.home.UsedPhonesList;
import com.lanronor.admin.propertyowner.MainActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.PoiSearchActivity;
import com.lanronor.admin.webview.WebViewActivity;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuWuTest {

	@Before
	public void logIn() {
		// Seeds the stored login that the screens read before they ask for data; each test gets a
		// new application, so this runs before every test.
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	private static Intent click(Activity activity, AdapterView<?> grid, int position) {
		// getNextStartedActivity removes the Intent it returns, so each tap's Intent can be read
		// only once.
		grid.performItemClick(null, position, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String title(ListView list, int position) {
		// Builds the row afresh, with no recycled view, and reads its title.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	/** Project 1's places of a category, as the stand-in holds them. */
	private static List<JsonObject> places(String cataId) {
		List<JsonObject> places = new ArrayList<JsonObject>();
		for (JsonObject place : AppSvr.where("arounds", "projectId", "1")) {
			// Keeps the places whose category id matches, in table order; the first match is
			// expected at the top of the screen's list.
			if (AppSvr.str(place, "cataId").equals(cataId)) {
				places.add(place);
			}
		}
		return places;
	}

	@Test
	public void serviceTabShowsTheProjectAndEachCategoryListsItsPlaces() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_fuwu).performClick();
		FuWu tab = FuWu.instance;
		assertEquals("阳光花园", ((TextView) tab.getView().findViewById(R.id.tv_ProjectName)).getText().toString());
		final AdapterView<?> grid = (AdapterView<?>) tab.getView().findViewById(R.id.mGridView);
		final int categories = AppSvr.table("aroundCatas").size();
		// Two fixed entries come before the categories, so with ten categories the grid must reach
		// 12 items.
		Server.waitFor(() -> grid.getCount() == 2 + categories);

		assertEquals(UsedPhonesList.class.getName(), click(main, grid, 0).getComponent().getClassName());
		assertEquals(UsePhoneList1.class.getName(), click(main, grid, 1).getComponent().getClassName());
		// Grid positions 2 to 11 map to these class names in order, all in the service package.
		String[] screens = {"ATM", "Yinhang", "Chaoshi", "Bianli", "Fandian", "Jiudian", "Yiyuan", "Xuanxiao", "Gongjiao", "Yele"};
		for (int i = 0; i < screens.length; i++) {
			FuWuData cata = (FuWuData) grid.getItemAtPosition(2 + i);
			Intent next = click(main, grid, 2 + i);
			assertEquals("com.lanronor.admin.service." + screens[i], next.getComponent().getClassName());
			// The category's id is passed as the extra "id".
			assertEquals(cata.getId(), next.getStringExtra("id"));
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(screen, next).setup().get();
			final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getListView();
			final List<JsonObject> places = places(cata.getId());
			// the places, and the load-more footer
			Server.waitFor(() -> list.getCount() == places.size() + 1);
			// places.get(0) is read, so each category must have at least one place for this check.
			assertEquals(AppSvr.str(places.get(0), "title"), title(list, 0));
		}
	}

	@Test
	public void surroundingsScreenOpensThePhoneBookExpressAndPlaceSearch() {
		FuWuActivity fuwu = Robolectric.buildActivity(FuWuActivity.class).setup().get();
		final AdapterView<?> grid = (AdapterView<?>) fuwu.findViewById(R.id.mGridView);
		final int categories = AppSvr.table("aroundCatas").size();
		// In the standalone screen, position 1 opens a web page with a url extra rather than the
		// second phone list the tab opens.
		Server.waitFor(() -> grid.getCount() == 2 + categories);
		assertEquals(UsedPhonesList.class.getName(), click(fuwu, grid, 0).getComponent().getClassName());
		Intent express = click(fuwu, grid, 1);
		assertEquals(WebViewActivity.class.getName(), express.getComponent().getClassName());
		assertEquals("http://www.kuaidi100.com/?from=openv", express.getStringExtra("url"));

		// Position 3 opens a place search with the category word as its keyword extra, not a
		// category screen.
		Intent search = click(fuwu, grid, 3);
		assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("银行", search.getStringExtra("keyWorlds"));
		PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, search).setup().get();
		final ListView list = (ListView) poi.findViewById(R.id.mListView);
		// The search runs from the keyword extra and must find exactly two places.
		Server.waitFor(() -> list.getCount() == 2);
		assertEquals("城市银行阳光路支行", title(list, 0));
		assertEquals("农商银行阳光分理处", title(list, 1));

		// Any words of a place's name or address: only project 1's places
		((EditText) poi.findViewById(R.id.et_keyword)).setText("超市");
		poi.findViewById(R.id.btn_search).performClick();
		// The count is checked right after the click, with no wait, so a new search must fill the
		// list before performClick returns.
		assertEquals(1, list.getCount());
		assertEquals("百家超市", title(list, 0));
		((EditText) poi.findViewById(R.id.et_keyword)).setText("酒");
		poi.findViewById(R.id.btn_search).performClick();
		// A single character matches two places.
		assertEquals(2, list.getCount());
	}
}

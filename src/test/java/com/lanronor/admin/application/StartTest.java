/*
 * Robolectric tests of launch. They check the splash's timed hand-off to the main window, that
 * window's home tab and room menu while logged out, and whether a home entry opens Login or its
 * own screen depending on the stored login. Looper time is advanced by hand, so the timing is
 * exact.
 */
package com.lanronor.admin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanronor.admin.Server;
import com.lanronor.admin.home.NoticeList;
import com.lanronor.admin.login.Login;
import com.lanronor.admin.propertyowner.FragmentHome;
import com.lanronor.admin.propertyowner.MainActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainWindowWithHomeTabAndEmptyRoomMenu() {
		StartUp startUp = Robolectric.buildActivity(StartUp.class).setup().get();
		// At 2.9 s nothing has started yet; the 0.1 s below brings the total to 3 s, when
		// MainActivity must start and the splash must finish.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(startUp).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(startUp).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(startUp.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The first fragment in the support manager is taken to be the home tab.
		FragmentHome home = (FragmentHome) main.getSupportFragmentManager().getFragments().get(0);
		assertTrue(home.isVisible());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ProjectName).getVisibility());

		// Logged out, the room menu opens empty, with "add project" hidden.
		main.findViewById(R.id.tv_menu).performClick();
		// Runs the work the menu click posted before its views are checked.
		ShadowLooper.idleMainLooper();
		PullToRefreshListView rooms = (PullToRefreshListView) main.findViewById(R.id.mListView);
		assertTrue(rooms.isShown());
		assertEquals(View.GONE, main.findViewById(R.id.btn_add_project).getVisibility());
		// The adapter counts footer rows, so they are subtracted; zero means no room rows.
		assertEquals(0, rooms.getListView().getAdapter().getCount() - rooms.getListView().getFooterViewsCount());
	}

	@Test
	public void homeEntryOpensLoginWhileLoggedOutAndItsScreenOnceLoggedIn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_notice).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Storing the login on the running activity is enough; the next click reads it without
		// building the screen again.
		Server.logIn(main);
		main.findViewById(R.id.tv_notice).performClick();
		assertEquals(NoticeList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

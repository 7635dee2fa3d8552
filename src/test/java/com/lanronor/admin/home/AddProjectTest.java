/*
 * Drives the AddProject screen under Robolectric against the test Server. Before each test the
 * roomUsers records are kept and the user is logged in, and after each test they are restored, so
 * a room one test adds is gone for the next. pick opens the screen, taps the project selector,
 * waits for the DialogSelect and clicks a position; submit fills the room field and presses
 * submit. One test adds a room and reads the room menu; the other walks the refusals: no project,
 * empty room, unknown room and a room the user already holds.
 */
package com.lanronor.admin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.Server;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.login.LoginTest;
import com.lanronor.admin.propertyowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddProjectTest {

	private Runnable restore;

	@Before
	public void logIn() {
		// The restore Runnable is taken before logging in, so restoreRecords can undo any room the
		// test adds.
		restore = Server.keep("roomUsers");
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	@Test
	public void appliedRoomIsThenListed() {
		AddProject add = pick(1);
		assertEquals("翠湖小区", ((TextView) add.findViewById(R.id.btn_select)).getText().toString());
		submit(add, "6-2-101");
		// The submit is answered asynchronously, so the menu is read only once the screen is
		// finishing.
		Server.waitFor(LoginTest.finishing(add));
		// The new room is appended after the user's two rooms, and the tick stays on the first
		// one.
		assertEquals(Arrays.asList("阳光花园1#1单元3楼301室 ✓", "阳光花园2#1单元5楼502室", "翠湖小区6#2单元1楼101室"),
				LoginTest.roomMenu(add));
	}

	@Test
	public void missingOrUnknownOrOwnRoomIsRefused() {
		// No project is picked here, so this first submit is refused at once, with no request.
		AddProject add = Robolectric.buildActivity(AddProject.class).setup().get();
		submit(add, "1-1-301");
		assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

		add = pick(0);
		submit(add, "");
		// These two refusals are read straight from the latest toast, while the unknown-room and
		// own-room refusals arrive later and must be waited for.
		assertEquals("请选择楼号-单元-房间号", ShadowToast.getTextOfLatestToast());
		submit(add, "9-9-999");
		Server.waitFor(Server.toast("该小区没有这个房间，请按 楼号-单元-房间号 填写"));
		submit(add, "1-1-301");
		Server.waitFor(Server.toast("您已是该房间的住户"));
		assertFalse(add.isFinishing());
		// Still two rooms, so none of the refused submits added one.
		assertEquals(2, LoginTest.roomMenu(add).size());
	}

	/** Opens AddProject and picks the project at this place of the list project.List returns. */
	private static AddProject pick(int position) {
		AddProject add = Robolectric.buildActivity(AddProject.class).setup().get();
		add.findViewById(R.id.btn_select).performClick();
		// The dialog appears only after an asynchronous load, so poll until the latest dialog is a
		// showing DialogSelect.
		Server.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof DialogSelect && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, position, position);
		// Clicking an item must also close the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return add;
	}

	/**
	 * The text is set even when it is empty, and the caller checks the outcome.
	 */
	private static void submit(AddProject add, String room) {
		((TextView) add.findViewById(R.id.et_RoomNo)).setText(room);
		add.findViewById(R.id.btn_submit).performClick();
	}
}

/*
 * Drives MainActivity's My tab: a new avatar from the album or the camera, the fund screen, logout
 * and the room menu, checking views, the users table and preferences. myTab builds a fresh
 * MainActivity into the main field and clicks the My tab; text and cropOfANewPhoto read from that
 * field, so myTab must run first in each test. Photos prepares the gallery image and storage that
 * the picker and camera flows use. Before each test the users table is handed to Server.keep and a
 * session is opened with Server.logIn; the returned Runnable runs after the test.
 */
package com.lanronor.admin.propertyowner;

import static com.lanronor.admin.Screens.next;
import static com.lanronor.admin.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.login.Login;
import com.lanronor.admin.my.FundManage;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The main window's "My" tab and its room menu. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {
	private Runnable restore;
	/**
	 * Replaced on each myTab call; the helpers below always read the latest window.
	 */
	private MainActivity main;

	@Before
	public void logIn() {
		restore = Server.keep("users");
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** The main window with the My tab shown. */
	private FragmentMy myTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_my).performClick();
		// The fragment is read from the static instance field rather than from the fragment
		// manager.
		return FragmentMy.instance;
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void myTabShowsNameProjectAndANewAvatarFromTheAlbum() throws Exception {
		Photos.inGallery("me.png");
		// Permissions are granted before the tab is built, so the album pick goes straight to
		// ACTION_PICK, with no permission screen as in the camera test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		assertTrue(myTab().isVisible());
		assertEquals("张三", text(R.id.tv_name));
		assertEquals("阳光花园", text(R.id.tv_ProjectName));
		ImageView photo = main.findViewById(R.id.iv_photo);
		// The old drawable is kept so the later wait can tell when the view gets a new one.
		Drawable before = photo.getDrawable();

		photo.performClick();
		pick(0);
		IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The picked image is returned by hand as a content URI; uploading it sets user 1's
		// headUrl to a path ending in me.png.
		shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Server.waitFor(() -> AppSvr.str(AppSvr.byId("users", "1", ""), "headUrl").endsWith("me.png"));
		Server.waitFor(() -> photo.getDrawable() != before);
		assertEquals(64, photo.getDrawable().getIntrinsicWidth());
	}

	/** Takes a photo with the camera that the avatar's menu opened; returns the crop it then asks for. */
	private IntentForResult cropOfANewPhoto() throws Exception {
		IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The photo is written into the EXTRA_OUTPUT URI the app supplied, then OK is returned,
		// after which the app asks for a crop.
		Photos.write(main.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		return shadowOf(main).getNextStartedActivityForResult();
	}

	@Test
	public void cameraAvatarAsksForPermissionsAndUploadsOnlyAFinishedCrop() throws Exception {
		Photos.newStorage();
		myTab();
		ImageView photo = main.findViewById(R.id.iv_photo);
		Drawable before = photo.getDrawable();
		photo.performClick();
		pick(1);
		IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FragmentMy.PERMISSIONS);
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
		shadowOf(main).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
		IntentForResult crop = cropOfANewPhoto();
		// Cancelling the crop must not bring up the upload's progress dialog.
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);

		// Permissions are now granted, so this second round goes straight to the camera with no
		// permission screen.
		photo.performClick();
		pick(1);
		crop = cropOfANewPhoto();
		File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 40×40 PNG is written to the crop's output path, so the avatar that follows is 40
		// pixels wide.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", cropped);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
		Server.waitFor(() -> photo.getDrawable() != before);
		assertEquals(40, photo.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void fundShowsTheRoomsFiguresAndTheServersRefusal() {
		myTab();
		main.findViewById(R.id.rl_fundmanage).performClick();
		// The fund screen starts only after a server reply, hence the wait before next.
		Server.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		FundManage fund = next(main, FundManage.class);
		assertEquals("阳光花园", ((TextView) fund.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("1单元", ((TextView) fund.findViewById(R.id.tv_unit)).getText().toString());
		assertEquals("301", ((TextView) fund.findViewById(R.id.tv_roomname)).getText().toString());
		assertEquals("张三", ((TextView) fund.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("8950.00", ((TextView) fund.findViewById(R.id.tv_money2)).getText().toString());

		// For room 3 the server refuses with a not-a-member toast.
		MyShared.SetString(main, "roomId", "3");
		main.findViewById(R.id.rl_fundmanage).performClick();
		Server.waitFor(Server.toast("您不是该房屋的成员"));
		// With roomId empty, the click starts no screen.
		MyShared.SetString(main, "roomId", "");
		main.findViewById(R.id.rl_fundmanage).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheLoginAndOpensLogin() {
		myTab();
		// devList is filled first so that its clearing on logout can be checked.
		MyShared.SetString(main, "devList", "[{\"devSn\":\"DM0001A1\"}]");
		main.findViewById(R.id.rl_loginout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work the confirm button posted run.
		ShadowLooper.idleMainLooper();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(MyShared.GetBoolean(main, "islogin"));
		for (String key : new String[]{"token", "projectId", "projectName", "roomId", "devList"}) {
			// Each key is read with the default "?", so an empty string means the key was written
			// empty, not removed.
			assertEquals(key, "", MyShared.GetString(main, key, "?"));
		}
		assertEquals("", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "?"));
		// The tags become a set holding one empty string rather than null.
		assertEquals(Collections.singleton(""), main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null));
	}

	@Test
	public void roomMenuListsMyRoomsAndPickingOneMakesItCurrent() {
		// projectName starts empty, so the home tab's title is empty until a room is picked.
		MyShared.SetString(RuntimeEnvironment.getApplication(), "projectName", "");
		FragmentMy my = myTab();
		main.findViewById(R.id.rb_home).performClick();
		assertEquals("", text(R.id.tv_ProjectName));
		// With roomId cleared, loading the room menu sets it to the first room, 1.
		MyShared.SetString(main, "roomId", "");
		main.findViewById(R.id.tv_menu).performClick();
		ListView rooms = ((PullToRefreshListView) main.findViewById(R.id.mListView)).getListView();
		// Footer views are subtracted, so 2 means two rooms.
		Server.waitFor(() -> rooms.getAdapter().getCount() - rooms.getFooterViewsCount() == 2);
		assertEquals("1", MyShared.GetString(main, "roomId", ""));
		assertEquals("阳光花园2#1单元5楼502室",
				((TextView) rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.tv_content)).getText().toString());

		assertTrue(rooms.isShown());
		// Picking row 1 saves room 2, number 502 and project 1, sets the title in both fragments
		// and hides the list.
		rooms.performItemClick(null, 1, 1);
		assertEquals("2", MyShared.GetString(main, "roomId", ""));
		assertEquals("502", MyShared.GetString(main, "roomNum", ""));
		assertEquals("1", MyShared.GetString(main, "projectId", ""));
		assertEquals("阳光花园", ((TextView) FragmentHome.instance.getView().findViewById(R.id.tv_ProjectName)).getText().toString());
		assertEquals("阳光花园", ((TextView) my.getView().findViewById(R.id.tv_ProjectName)).getText().toString());
		assertFalse(rooms.isShown());
	}
}

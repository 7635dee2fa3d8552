/*
 * Drives the repair-report screen CreateRepair under Robolectric and checks the outcome in the
 * AppSvr tables. Each test logs in, opens the screen, waits for its progress to clear, then clicks
 * views and hands activity results back by hand, because Robolectric never starts the next
 * activity itself. The first test follows one report from category, text and two album photos
 * through submission, the stored order, the status-filtered order list, the detail screen and the
 * photo viewer. The other tests cover the submit checks and the three-photo cap, a failing add
 * request that must leave the screen open, and the camera path through the permission screen.
 */
package com.lanronor.admin.repair;

import static com.lanronor.admin.Screens.next;
import static com.lanronor.admin.Screens.pick;
import static com.lanronor.admin.Screens.waitProgress;
import static com.lanronor.admin.home.HouseInfoListAddTest.row;
import static com.lanronor.admin.home.HouseInfoListAddTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.imageview.PhotoDetail;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateRepairTest {
	/**
	 * Granted on the shadow application before a photo is added, so the add-picture path opens the
	 * album directly. The camera test passes the same three names to the permission screen's
	 * callback.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() {
		// Runs before every test, so each screen's requests go out as a logged-in user.
		Server.logIn(app);
	}

	/** The report screen, once its categories have arrived. */
	private CreateRepair open() {
		CreateRepair screen = Robolectric.setupActivity(CreateRepair.class);
		// setupActivity has already run create, start and resume. Waiting here lets the category
		// request finish, so btn_select has entries when a test picks one.
		waitProgress();
		return screen;
	}

	@Test
	public void reportWithTwoGalleryPhotosIsListedAndShowsItsTextAndPhotos() throws Exception {
		// Two images are put in the album before the screen opens. The viewer check at the end
		// expects the first detail photo's title to end with a.png.
		Photos.inGallery("a.png", "b.png");
		shadowOf(app).grantPermissions(PERMISSIONS);
		CreateRepair screen = open();
		screen.findViewById(R.id.btn_select).performClick();
		// Picks the second category entry; the stored order's serviceCata is checked against it
		// after submitting.
		pick(1);
		((EditText) screen.findViewById(R.id.et_content)).setText("卫生间门关不上");
		screen.findViewById(R.id.iv_addpic).performClick();
		// Entry 0 of the photo chooser opens the album; entry 1, used in the camera test, opens
		// the camera.
		pick(0);
		IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		// With no photo chosen yet, the screen allows the album all three slots.
		assertEquals(3, album.intent.getIntExtra("picSize", 0));
		// The picker is built from the very intent the screen started, so its extras, including
		// picSize, reach it.
		ImageList picker = Robolectric.buildActivity(ImageList.class, album.intent).setup().get();
		GridView grid = picker.findViewById(R.id.gridView);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		picker.m_right1.performClick();
		// Passes the picker's own result code and intent back to the screen, as the system would
		// on return.
		shadowOf(screen).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, ((GridView) screen.findViewById(R.id.mGridView)).getCount());
		screen.findViewById(R.id.btn_submit).performClick();
		// The screen finishes only after a successful add, so waiting on isFinishing covers the
		// upload and the request.
		Server.waitFor(screen::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		JsonObject order = AppSvr.find("repairOrders", "repairDes", "卫生间门关不上");
		assertEquals("门窗维修", AppSvr.str(order, "serviceCata"));
		assertEquals("张三", AppSvr.str(order, "contacts"));

		HouseInfoListAdd list = Robolectric.setupActivity(HouseInfoListAdd.class);
		PullToRefreshListView orders = list.findViewById(R.id.mListView);
		// Waits for the first refresh to end before the status filter is pressed, so the filter's
		// reload is the one awaited next.
		Server.waitFor(() -> !orders.isRefreshing());
		list.findViewById(R.id.iv_status1).performClick();
		waitProgress();
		assertEquals("待接单", list.m_title.getText().toString());
		// Rows are found by description text, not position, because other orders share the list.
		int row = row(orders, "卫生间门关不上");
		assertEquals("待接单", status(orders, "卫生间门关不上"));
		orders.getListView().performItemClick(null, row, row);
		CreateRepairDetail detail = next(list, CreateRepairDetail.class);
		TextView des = detail.findViewById(R.id.tv_repairDes);
		Server.waitFor(() -> des.getText().length() > 0);
		assertEquals("卫生间门关不上", des.getText().toString());
		ListAdapter photos = ((GridView) detail.findViewById(R.id.mGridView)).getAdapter();
		assertEquals(2, photos.getCount());
		// Each adapter item is a path on the picture host. A 200 response with a non-empty body
		// shows both uploads were stored.
		for (int i = 0; i < 2; i++) {
			HttpURLConnection http = (HttpURLConnection) new URL("http://pics.example:8001/" + photos.getItem(i)).openConnection();
			assertEquals(200, http.getResponseCode());
			assertTrue(http.getContentLength() > 0);
		}
		((GridView) detail.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
		PhotoDetail photo = next(detail, PhotoDetail.class);
		assertTrue(photo.m_title.getText().toString().endsWith("a.png"));
	}

	@Test
	public void reportNeedsCategoryAndDescriptionAndAtMostThreePhotos() throws Exception {
		// Counted first, so the end of the check part can show that none of the three refused
		// submits added an order.
		int before = AppSvr.table("repairOrders").size();
		CreateRepair screen = open();
		// The checks run in order: category, then text, then room. Each later one is reached only
		// once the earlier ones pass.
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择维修类别", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btn_select).performClick();
		pick(0);
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请请输入维修内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_content)).setText("灯不亮");
		// An empty roomId in MyShared is what fails the third check. Unlike the first two, that
		// toast is waited for rather than read at once.
		MyShared.SetString(app, "roomId", "");
		screen.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(Server.toast("请先选择房间"));
		assertEquals(before, AppSvr.table("repairOrders").size());

		shadowOf(app).grantPermissions(PERMISSIONS);
		// Four images, one more than the cap of three.
		File[] files = Photos.inGallery("c.png", "d.png", "e.png", "f.png");
		screen.findViewById(R.id.iv_addpic).performClick();
		pick(0);
		IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		ImageList picker = Robolectric.buildActivity(ImageList.class, album.intent).setup().get();
		GridView grid = picker.findViewById(R.id.gridView);
		// The fourth click is refused with the limit toast, leaving three chosen.
		for (int i = 0; i < 4; i++) {
			grid.performItemClick(null, i, i);
		}
		assertEquals("最多选择3张", ShadowToast.getTextOfLatestToast());
		picker.m_right1.performClick();
		// RESULT_OK is passed directly; the picker's intent still carries the three paths.
		shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(3, ((GridView) screen.findViewById(R.id.mGridView)).getCount());
		// With all three slots used, the add-picture button only toasts and starts no chooser.
		screen.findViewById(R.id.iv_addpic).performClick();
		assertEquals("已达到最多选择数", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aServerFailureOnSendingIsShownAndTheScreenStays() {
		// The registered repairOrder.add handler is read from the static ACTIONS map, so the
		// finally block can put it back. Otherwise the throwing handler would stay in place for
		// tests that run later.
		Map<String, AppSvr.Action> actions = ReflectionHelpers.getStaticField(AppSvr.class, "ACTIONS");
		AppSvr.Action add = actions.get("repairOrder.add");
		try {
			CreateRepair screen = open();
			screen.findViewById(R.id.btn_select).performClick();
			pick(0);
			((EditText) screen.findViewById(R.id.et_content)).setText("阳台灯不亮");
			// Swapped in only after the screen has loaded and the text is set, so only the add
			// request fails.
			AppSvr.action("repairOrder.add", req -> {
				throw new IllegalStateException("server down");
			});
			screen.findViewById(R.id.btn_submit).performClick();
			Server.waitFor(Server.toast("网络连接错误！"));
			assertFalse(screen.isFinishing());
		} finally {
			AppSvr.action("repairOrder.add", add);
		}
	}

	@Test
	public void takeAPhotoThroughThePermissionScreen() throws Exception {
		// Nothing is granted here, so the camera entry first goes through PermissionsActivity.
		Photos.newStorage();
		CreateRepair screen = open();
		screen.findViewById(R.id.iv_addpic).performClick();
		pick(1);
		IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
		assertEquals(3, shadowOf(permissions).getLastRequestedPermission().requestedPermissions.length);
		// One denial out of three is enough for the screen to toast the refusal and start no
		// camera.
		permissions.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
		shadowOf(screen).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
		assertEquals("你已经拒绝权限！", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.iv_addpic).performClick();
		pick(1);
		ask = shadowOf(screen).getNextStartedActivityForResult();
		permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
		// This time the permissions are held by the application as well as reported granted in the
		// callback, and the screen goes on to start a capture.
		shadowOf(app).grantPermissions(PERMISSIONS);
		permissions.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, 0, 0});
		shadowOf(screen).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Writes image bytes to the EXTRA_OUTPUT Uri the screen put in the capture intent. The
		// grid item checked below is a file path whose length must then be above zero.
		Photos.write(app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		GridView grid = screen.findViewById(R.id.mGridView);
		assertEquals(1, grid.getCount());
		assertTrue(new File((String) grid.getAdapter().getItem(0)).length() > 0);
	}
}

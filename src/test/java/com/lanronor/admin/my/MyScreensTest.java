/*
 * Checks the screens reached from the My tab against the test server: personal details, password
 * change, settings, guides, feedback, complaints and the door list. Stored effects are read back
 * through AppSvr and preferences. Before each test the users, employees and suggestions tables are
 * handed to Server.keep and a session is opened with Server.logIn; the Runnable that keep returned
 * runs afterwards. List screens go through loaded, which waits for the pull-to-refresh list to
 * stop refreshing, and row, which renders one adapter row and reads a text view from it.
 */
package com.lanronor.admin.my;

import static com.lanronor.admin.Screens.next;
import static com.lanronor.admin.Screens.pick;
import static com.lanronor.admin.Screens.waitProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.login.Login;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.utils.MD5Util;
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
import org.robolectric.shadows.ShadowToast;

/** The screens the My tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
	private Runnable restore;

	@Before
	public void logIn() {
		restore = Server.keep("users", "employees", "suggestions");
		Server.logIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The list of a list screen once its first load is done; the load-more footer left out. */
	private static ListView loaded(Activity screen) {
		PullToRefreshListView list = screen.findViewById(R.id.mListView);
		// Waiting on isRefreshing rather than on a row count also works for lists that load empty,
		// as in the last test.
		Server.waitFor(() -> !list.isRefreshing());
		return list.getListView();
	}

	private static String row(ListView list, int position, int id) {
		// getView gets a null convertView, so the row is built fresh rather than recycled.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void editedDetailsAreStoredAndShownAgain() {
		PersonInfo info = Robolectric.setupActivity(PersonInfo.class);
		// Fields are read only after waitProgress, once the details have loaded.
		waitProgress();
		assertEquals("13800000001", text(info, R.id.tv_phone));
		assertEquals("男", text(info, R.id.btn_sex));
		assertEquals("1980-05-01", text(info, R.id.btn_date));
		// An empty name is refused locally with an immediate toast.
		type(info, R.id.et_name, "");
		info.findViewById(R.id.button).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		type(info, R.id.et_name, "张三丰");
		type(info, R.id.et_workPlace, "阳光物业");
		info.findViewById(R.id.button).performClick();
		// After saving, the screen closes; the name goes to preferences and the work place to the
		// users row with id 1.
		Server.waitFor(info::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三丰", MyShared.GetString(info, "name", ""));
		assertEquals("阳光物业", AppSvr.str(AppSvr.byId("users", "1", ""), "workPlace"));

		// A new PersonInfo loads from the server again and shows the edited values next to the
		// unchanged work address.
		info = Robolectric.setupActivity(PersonInfo.class);
		waitProgress();
		assertEquals("张三丰", text(info, R.id.et_name));
		assertEquals("阳光物业", text(info, R.id.et_workPlace));
		assertEquals("阳光路1号", text(info, R.id.et_workAddress));
	}

	@Test
	public void passwordChangeChecksTheOldOneAndTheNewOneLogsIn() {
		UpdatePass pass = Robolectric.setupActivity(UpdatePass.class);
		// Mismatched new passwords are refused locally first; after that, a wrong old password is
		// refused by the server.
		type(pass, R.id.et_oldpwd, "111111");
		type(pass, R.id.password, "654321");
		type(pass, R.id.password1, "654320");
		pass.findViewById(R.id.button).performClick();
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(pass, R.id.password1, "654321");
		pass.findViewById(R.id.button).performClick();
		Server.waitFor(Server.toast("原密码错误"));
		assertFalse(pass.isFinishing());

		type(pass, R.id.et_oldpwd, "123456");
		pass.findViewById(R.id.button).performClick();
		Server.waitFor(pass::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The users row holds the MD5 hash of the new password.
		assertEquals(MD5Util.MD5("654321"), AppSvr.str(AppSvr.byId("users", "1", ""), "pwd"));

		Login login = Robolectric.setupActivity(Login.class);
		type(login, R.id.et_name, "13800000001");
		type(login, R.id.et_pws, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// islogin is set by the time Login starts its next screen.
		Server.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(MyShared.GetBoolean(login, "islogin"));
	}

	@Test
	public void settingsGuideMessagesFeedbackAndComplaintsShowWhatTheyLoad() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		// rl_message opens MyInfo; rl_bluetooth starts MyBluetooth, which is checked by class name
		// only.
		setting.findViewById(R.id.rl_message).performClick();
		assertEquals("我的消息", next(setting, MyInfo.class).m_title.getText().toString());
		setting.findViewById(R.id.rl_bluetooth).performClick();
		assertEquals(MyBluetooth.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		ListView guides = loaded(Robolectric.setupActivity(fingerpost.class));
		// After the footer is subtracted there are two guides; row 0's title and date are checked.
		assertEquals(2, guides.getAdapter().getCount() - guides.getFooterViewsCount());
		assertEquals("车位租用办理指南", row(guides, 0, R.id.title));
		assertEquals("2025-02-20", row(guides, 0, R.id.createTime));

		FeedBack feedBack = Robolectric.setupActivity(FeedBack.class);
		// An empty feedback is refused locally.
		feedBack.findViewById(R.id.button).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedBack, R.id.shuru, "希望增加夜间保安巡逻");
		feedBack.findViewById(R.id.button).performClick();
		Server.waitFor(feedBack::isFinishing);
		JsonObject suggestion = AppSvr.find("suggestions", "con", "希望增加夜间保安巡逻");
		// Feedback is stored in suggestions with InfoType 2 for user 1; the complaint below uses
		// InfoType 1 in the same table.
		assertEquals("2", AppSvr.str(suggestion, "InfoType"));
		assertEquals("1", AppSvr.str(suggestion, "userId"));

		// The complaint is inserted straight into the table, so MyScore lists exactly this one,
		// and its status 1 shows as the handled label.
		JsonObject complaint = new JsonObject();
		complaint.addProperty("userId", "1");
		complaint.addProperty("InfoType", "1");
		complaint.addProperty("name", "张三");
		complaint.addProperty("cata", "一般投诉");
		complaint.addProperty("con", "电梯经常停运");
		complaint.addProperty("reCon", "已安排检修");
		complaint.addProperty("status", "1");
		AppSvr.insert("suggestions", complaint);
		ListView complaints = loaded(Robolectric.setupActivity(MyScore.class));
		assertEquals(1, complaints.getAdapter().getCount() - complaints.getFooterViewsCount());
		assertEquals("电梯经常停运", row(complaints, 0, R.id.con));
		assertEquals("已处理", row(complaints, 0, R.id.button));
	}

	@Test
	public void feedbackCameraOpensOnceThePermissionScreenGrantsIt() throws Exception {
		Photos.newStorage();
		FeedBack feedBack = Robolectric.setupActivity(FeedBack.class);
		feedBack.findViewById(R.id.iv_addpic).performClick();
		// pick(1) chooses the second entry of the picture menu, which first starts
		// PermissionsActivity for a result.
		pick(1);
		IntentForResult ask = shadowOf(feedBack).getNextStartedActivityForResult();
		// Permissions are granted before PermissionsActivity is built, so the result code it sets
		// is the one that lets FeedBack go on to the camera.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ImageUtil7_0.PERMISSIONS);
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
		// Robolectric does not pass results between activities, so the permission screen's result
		// is handed to FeedBack by hand.
		shadowOf(feedBack).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(feedBack).getNextStartedActivity().getAction());
	}

	@Test
	public void doorsOfMyRoomsAreListedAndOpeningAnswersAsTheDevice() {
		// Both an employees row and the username preference are set for the phone before the door
		// list loads.
		JsonObject employee = new JsonObject();
		employee.addProperty("emp_name", "13800000001");
		employee.addProperty("app_account", "13800000001");
		AppSvr.insert("employees", employee);
		MyShared.SetString(RuntimeEnvironment.getApplication(), "username", "13800000001");
		MyBluetooth doors = Robolectric.setupActivity(MyBluetooth.class);
		ListView list = loaded(doors);
		// Three doors are listed; row 2's tv_date holds a device serial, and devList in
		// preferences keeps the serials.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("阳光花园南门", row(list, 0, R.id.tv_title));
		assertEquals("DM0001B2", row(list, 2, R.id.tv_date));
		assertTrue(MyShared.GetString(doors, "devList", "").contains("DM0001B1"));

		// Tapping row 1 shows the opening toast at once, and the timeout toast follows.
		list.performItemClick(null, 1, 1);
		assertEquals("正在开门中...", ShadowToast.getTextOfLatestToast());
		Server.waitFor(Server.toast("开门超时"));
	}

	@Test
	public void anAccountTheLockCloudDoesNotKnowGetsNoDoors() {
		// For this username the list loads with no doors.
		MyShared.SetString(RuntimeEnvironment.getApplication(), "username", "13800000009");
		ListView list = loaded(Robolectric.setupActivity(MyBluetooth.class));
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
	}
}

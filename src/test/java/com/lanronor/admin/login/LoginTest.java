/*
 * Exercises the sign-in, sign-up, password-reset and activation screens against the test server,
 * checking what they show and what they write to the server's tables and to shared preferences.
 * Each screen is built with Robolectric, filled through type, clicked, and followed with
 * waitForNext, which waits for a started intent and then takes it from the activity's shadow. code
 * reads the SMS code a screen asked for straight from the smsCodes table, so each flow can finish
 * without a phone. Before each test the four tables the tests change are handed to Server.keep,
 * and the Runnable it returns runs after the test.
 */
package com.lanronor.admin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.Screens;
import com.lanronor.admin.Server;
import com.lanronor.admin.adapter.RoomListAdapter;
import com.lanronor.admin.data.RoomListData;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.http.BaseAsyncTask;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.MainActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MD5Util;
import com.lanronor.admin.utils.MyShared;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Runnable restore;

	@Before
	public void keepRecords() {
		restore = Server.keep("users", "roomUsers", "smsCodes", "employees");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	@Test
	public void logInSavesTokenAndFirstRoomAndOpensMainWindow() {
		// logIn only fills the fields and clicks; the server's reply comes later, hence
		// waitForNext.
		Login login = logIn("13800000001", "123456");
		Intent next = waitForNext(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Login closes itself once it has started MainActivity.
		assertTrue(login.isFinishing());
		String token = AppSvr.str(AppSvr.find("users", "phone", "13800000001"), "loginToken");
		// The stored token no longer equals the seeded one, so sign-in issued a new token, and
		// that same token is the one saved in preferences.
		assertNotEquals("seed-token-1", token);
		assertEquals(token, MyShared.GetString(login, "token", ""));
		assertTrue(MyShared.GetBooleanDefault(login, "islogin", false));
		assertEquals("1", MyShared.GetString(login, "userId", ""));
		assertEquals("1", MyShared.GetString(login, "roomId", ""));
		assertEquals("301", MyShared.GetString(login, "roomNum", ""));
		assertEquals("1", MyShared.GetString(login, "projectId", ""));
		// The push alias is the phone number, and the tag set holds a single tag built from
		// project id 1.
		assertEquals("13800000001", login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", ""));
		assertEquals(Collections.singleton("projectID1"), login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null));
		// After sign-in an employees row keyed by the phone exists.
		assertNotNull(AppSvr.find("employees", "app_account", "13800000001"));
		// A fresh Login pre-fills the phone but not the password, and no password is kept in
		// preferences.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("13800000001", text(again, R.id.et_name));
		assertEquals("", text(again, R.id.et_pws));
		assertEquals("", MyShared.GetString(login, "password", ""));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("阳光花园", ((TextView) main.findViewById(R.id.tv_ProjectName)).getText().toString());
		// Two rooms are listed, and the check mark falls on room 301, the room saved above.
		assertEquals(Arrays.asList("阳光花园1#1单元3楼301室 ✓", "阳光花园2#1单元5楼502室"), roomMenu(main));
	}

	@Test
	public void wrongPasswordOrEmptyFieldStaysOnScreen() {
		// A wrong password brings the server's error toast and leaves the seeded token untouched.
		Login login = logIn("13800000001", "654321");
		Server.waitFor(Server.toast("密码错误"));
		assertFalse(login.isFinishing());
		assertEquals("seed-token-1", AppSvr.str(AppSvr.find("users", "phone", "13800000001"), "loginToken"));

		// Empty fields are refused before any request is made: the toast is already there without
		// waiting.
		logIn("", "123456");
		assertEquals("用户名不可为空！", ShadowToast.getTextOfLatestToast());
		login = logIn("13800000001", "");
		assertEquals("密码不可为空！", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt started a screen or set islogin.
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertFalse(MyShared.GetBooleanDefault(login, "islogin", false));
	}

	@Test
	public void registerThenLogIn() {
		// Zhuce takes the new phone number and opens Register for it.
		Zhuce zhuce = Robolectric.buildActivity(Zhuce.class).setup().get();
		type(zhuce, R.id.et_phone, "13900000009");
		zhuce.findViewById(R.id.button).performClick();
		Intent next = waitForNext(zhuce);
		assertEquals(Register.class.getName(), next.getComponent().getClassName());

		final Register register = Robolectric.buildActivity(Register.class, next).setup().get();
		// The click sits inside the condition, so it is repeated each time the condition is
		// checked until a DialogSelect is the latest dialog.
		Server.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				register.findViewById(R.id.button).performClick();
				return ShadowDialog.getLatestDialog() instanceof DialogSelect;
			}
		});
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, 1, 1);
		assertEquals("翠湖小区", text(register, R.id.button));
		register.findViewById(R.id.btn_sex).performClick();
		// The wheel dialog is confirmed with the choice it starts on.
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog_ok).performClick();
		assertEquals("男", text(register, R.id.btn_sex));

		// button2 asks for an SMS code and button1 submits; a wrong code is refused first.
		register.findViewById(R.id.button2).performClick();
		Server.waitFor(Server.toast("短信已发送，请耐心等待"));
		type(register, R.id.et_code, "x");
		register.findViewById(R.id.button1).performClick();
		Server.waitFor(Server.toast("验证码错误"));

		// The real code is read from the smsCodes row whose msgType marks registration.
		type(register, R.id.et_code, code("13900000009", "注册"));
		type(register, R.id.name, "赵六");
		type(register, R.id.RoomNo, "6-2-101");
		type(register, R.id.password, "abc123");
		type(register, R.id.password1, "abc123");
		register.findViewById(R.id.button1).performClick();
		// Register finishes itself after a successful sign-up and sets Zhuce.isRefresh.
		Server.waitFor(finishing(register));
		assertTrue(Zhuce.isRefresh);
		JsonObject user = AppSvr.find("users", "phone", "13900000009");
		// The server stores the MD5 hash of the password, not the password itself.
		assertEquals(MD5Util.MD5("abc123"), AppSvr.str(user, "pwd"));
		assertEquals("男", AppSvr.str(user, "sex"));

		Login login = logIn("13900000009", "abc123");
		assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
		// The new account's current room is room 3, in the project picked above.
		assertEquals("3", MyShared.GetString(login, "roomId", ""));
		assertEquals("翠湖小区", MyShared.GetString(login, "projectName", ""));
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		// With an empty password Login stays open; msgType then opens ForgetPassword, which
		// setPassword asserts.
		Login login = logIn("13800000002", "");
		login.findViewById(R.id.msgType).performClick();
		setPassword(waitForNext(login), "13800000002", "重置密码", "密码修改成功");
		// The old password is now refused.
		logIn("13800000002", "123456");
		Server.waitFor(Server.toast("密码错误"));
		login = logIn("13800000002", "newpw1");
		assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
	}

	@Test
	public void inactivePhoneIsActivatedThenLogsIn() {
		// An inactive account is refused with an activation prompt, and Login's button then opens
		// ForgetPassword with the phone as an extra.
		Login login = logIn("13800000003", "x");
		Server.waitFor(Server.toast("账号未激活，请先激活"));
		login.findViewById(R.id.button).performClick();
		Intent next = waitForNext(login);
		assertEquals("13800000003", next.getStringExtra("phone"));
		setPassword(next, "13800000003", "账号激活", "账号激活成功");
		login = logIn("13800000003", "newpw1");
		assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());

		// For a phone that is already active, Zhuce toasts and closes instead of opening Register.
		Zhuce zhuce = Robolectric.buildActivity(Zhuce.class).setup().get();
		type(zhuce, R.id.et_phone, "13800000003");
		zhuce.findViewById(R.id.button).performClick();
		Server.waitFor(Server.toast("您的账号已激活！"));
		assertTrue(zhuce.isFinishing());
	}

	@Test
	public void cancellingTheCodeRequestClosesItsProgressDialog() {
		Intent intent = new Intent().putExtra("phone", "13800000002");
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class, intent).setup().get();
		forget.findViewById(R.id.button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The task is cancelled while its progress dialog is still showing.
		BaseAsyncTask.cancelTask();
		Screens.waitProgress();
		// After the dialog is gone, the code-sent toast is not the latest toast.
		assertNotEquals("短信已发送，请耐心等待", ShadowToast.getTextOfLatestToast());
	}

	/** Through ForgetPassword (as the intent opens it) and ChangePassword: the code sent, checked, and the new password newpw1 set. */
	private static void setPassword(Intent forgetIntent, String phone, String type, String done) {
		// type is the msgType of the smsCodes row to read, and done is the toast ChangePassword
		// shows on success.
		assertEquals(ForgetPassword.class.getName(), forgetIntent.getComponent().getClassName());
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class, forgetIntent).setup().get();
		assertEquals(phone, text(forget, R.id.et_phone));
		forget.findViewById(R.id.button).performClick();
		Server.waitFor(Server.toast("短信已发送，请耐心等待"));
		type(forget, R.id.et_code, code(phone, type));
		forget.findViewById(R.id.button1).performClick();
		Intent next = waitForNext(forget);
		assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());

		ChangePassword change = Robolectric.buildActivity(ChangePassword.class, next).setup().get();
		type(change, R.id.password, "newpw1");
		type(change, R.id.password1, "newpw2");
		change.findViewById(R.id.button).performClick();
		// Mismatched passwords are refused locally with an immediate toast; the matching pair is
		// sent next.
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.password1, "newpw1");
		change.findViewById(R.id.button).performClick();
		Server.waitFor(Server.toast(done));
		assertTrue(change.isFinishing());
		// Success closes both ChangePassword and the ForgetPassword screen behind it.
		assertTrue(forget.isFinishing());
	}

	/** The rooms user.roomList returns, as DrawerView's RoomListAdapter shows them (✓ on the current room). */
	public static List<String> roomMenu(Context context) {
		// A one-slot array lets the anonymous callback hand the raw reply back to this method.
		final String[] reply = new String[1];
		new HttpRequest(context, new HttpResult() {
			public void Resule(String result, int tag) {
				reply[0] = result;
			}

			public void dataSuccess(int tag) {
			}

			public void dataError(int tag) {
			}

			public void dataComplete(int tag) {
			}
		}).userRoomList("", 0);
		Server.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		// The reply's result field is parsed into RoomListData rows.
		List<RoomListData> rooms = JsonUtil.convertJsonToList(JsonUtil.getString(reply[0], "result"),
				new TypeToken<List<RoomListData>>() {
				}.getType());
		// Rows are rendered through the app's own adapter, so both the text and the selection
		// marker come from its getView.
		RoomListAdapter adapter = new RoomListAdapter(context, rooms);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			shown.add(((TextView) row.findViewById(R.id.tv_content)).getText()
					+ (row.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE ? " ✓" : ""));
		}
		return shown;
	}

	private static Login logIn(String phone, String pwd) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.et_name, phone);
		type(login, R.id.et_pws, pwd);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static String code(String phone, String type) {
		// Returns the code of the first row for the phone whose msgType matches; if none matches,
		// the AssertionError fails the test.
		for (JsonObject row : AppSvr.where("smsCodes", "phone", phone)) {
			if (type.equals(AppSvr.str(row, "msgType"))) {
				return AppSvr.str(row, "code");
			}
		}
		throw new AssertionError("no code kept for " + phone);
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/**
	 * peek leaves the intent queued so the condition can be checked more than once. getNext then
	 * removes it, so a later call on the same activity waits for a new start.
	 */
	private static Intent waitForNext(final Activity activity) {
		Server.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}
}

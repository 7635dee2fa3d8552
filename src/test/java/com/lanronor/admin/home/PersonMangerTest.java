/*
 * Robolectric tests of the room member screens. PersonManger lists a room's roomUsers rows,
 * PersonManger_tianjia adds a member, and PersonManger_xiangqing edits one, makes them fee payer
 * or deletes them. HouseInfoList shows each member's audit stamp. Each test logs in through
 * Server, clicks views, and waits with Server.waitFor for the asynchronous replies. It then checks
 * both the toast and the rows AppSvr holds. position waits until the list matches the roomUsers
 * count before it searches, and open follows the Intent a click started, so one test can chain the
 * list, add and detail screens.
 */
package com.lanronor.admin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Server;
import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;

import appsvr.AppSvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonMangerTest {
	/**
	 * The application from logIn; the edit and owner tests write room id, token and relationType
	 * into MyShared through it.
	 */
	private Context app;

	@Before
	public void logIn() {
		app = RuntimeEnvironment.getApplication();
		Server.logIn(app);
		// Reset to 1 before every test. With 1 the first test can click the add button;
		// onlyTheOwnerManagesMembers sets 3 and finds the button gone.
		MyShared.SetString(app, "relationType", "1");
	}

	/**
	 * The ListView inside the pull-to-refresh wrapper. Its adapter holds one row beyond the
	 * members, which is why position compares getCount minus one.
	 */
	private static ListView rows(Activity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.mListView)).getListView();
	}

	/** Waits for the member list to load the stand-in's members of the room, then finds one by name. */
	private static int position(final Activity list, String roomId, String name) {
		// The target count comes from AppSvr. For example, two room 1 links mean the wait ends
		// when getCount reaches 3.
		final int members = AppSvr.where("roomUsers", "roomId", roomId).size();
		final PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.mListView);
		// Waiting for refreshing to stop as well keeps the adapter from being read halfway through
		// a reload after pause and resume.
		Server.waitFor(() -> !view.isRefreshing() && rows(list).getCount() - 1 == members);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows(list).getAdapter();
		// Only the first members positions are searched, so the extra row is skipped. The method
		// returns -1 on no match, and the callers' >= 0 asserts turn that into a failure.
		for (int i = 0; i < members; i++) {
			if (((PersonMangerData) adapter.getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the roomUsers row joining userId to roomId, or null when none exists; the delete
	 * test relies on that null.
	 */
	private static JsonObject link(String roomId, String userId) {
		for (JsonObject link : AppSvr.where("roomUsers", "roomId", roomId)) {
			if (AppSvr.str(link, "userId").equals(userId)) {
				return link;
			}
		}
		return null;
	}

	/**
	 * getNextStartedActivity takes the Intent off the queue. Building the screen with that Intent
	 * passes its extras on, so a detail screen receives the row that was tapped.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void listsTheRoomsMembersAndAddsOne() {
		// The controller is kept so pause().resume() can make the same list reload later.
		ActivityController<PersonManger> controller = Robolectric.buildActivity(PersonManger.class).setup();
		PersonManger list = controller.get();
		assertTrue(position(list, "1", "李四") >= 0);
		assertTrue(position(list, "1", "张三") >= 0);

		list.findViewById(R.id.button).performClick();
		PersonManger_tianjia add = open(list, PersonManger_tianjia.class);
		((TextView) add.findViewById(R.id.et_name)).setText("王小明");
		((TextView) add.findViewById(R.id.et_phone)).setText("13800000701");
		((TextView) add.findViewById(R.id.et_workPlace)).setText("阳光公司");
		// Choosing this button is what makes the new link's relationType "2", checked further
		// down.
		add.findViewById(R.id.rb_relationType2).performClick();
		add.findViewById(R.id.btn_date).performClick();
		// The wheel dialog is confirmed without turning it, so only the yyyy-MM-dd format is
		// asserted, not a particular day.
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog_ok).performClick();
		String date = ((Button) add.findViewById(R.id.btn_date)).getText().toString();
		assertTrue(date.matches("\\d{4}-\\d{2}-\\d{2}"));
		add.findViewById(R.id.button).performClick();
		// Submission is asynchronous; the add screen finishes only once the add succeeds.
		Server.waitFor(add::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

		JsonObject user = AppSvr.find("users", "phone", "13800000701");
		assertEquals("王小明", AppSvr.str(user, "name"));
		assertEquals(date, AppSvr.str(user, "bornDate"));
		assertEquals("阳光公司", AppSvr.str(user, "workPlace"));
		// The new user is found by phone number, and their id then finds the room 1 link.
		assertEquals("2", AppSvr.str(link("1", AppSvr.str(user, "id")), "relationType"));

		// Pausing and resuming makes the list reload, after which the new member's row appears.
		controller.pause().resume();
		assertTrue(position(list, "1", "王小明") >= 0);
	}

	@Test
	public void bothMemberListsShowTheAuditStampsAndAMemberWithoutAStatus() {
		// The user inserted below has no status field, so the HouseInfoList loop sees both stamped
		// and unstamped rows.
		Runnable restore = Server.keep("users", "roomUsers");
		try {
			JsonObject user = new JsonObject();
			user.addProperty("name", "孙八");
			user.addProperty("phone", "13800000703");
			JsonObject member = new JsonObject();
			member.addProperty("roomId", "1");
			// insert returns the new row's id, which becomes the link's userId.
			member.addProperty("userId", AppSvr.insert("users", user));
			member.addProperty("relationType", "2");
			AppSvr.insert("roomUsers", member);

			PersonManger list = Robolectric.buildActivity(PersonManger.class).setup().get();
			// Rendering the row proves that a member with no status is still drawn with their
			// name.
			View row = rows(list).getAdapter().getView(position(list, "1", "孙八"), null, rows(list));
			assertEquals("孙八", ((TextView) row.findViewById(R.id.tv_content1)).getText().toString());

			HouseInfoList house = Robolectric.buildActivity(HouseInfoList.class).setup().get();
			ListView members = house.findViewById(R.id.mListView);
			// HouseInfoList's plain ListView has no extra row, so its count must equal the
			// roomUsers count exactly.
			Server.waitFor(() -> members.getAdapter().getCount() == AppSvr.where("roomUsers", "roomId", "1").size());
			for (int i = 0; i < members.getAdapter().getCount(); i++) {
				View shown = members.getAdapter().getView(i, null, members);
				// imageview1 is VISIBLE only when the member has a status and GONE otherwise; each
				// row is checked either way.
				boolean audited = ((PersonMangerData) members.getAdapter().getItem(i)).getStatus() != null;
				assertEquals(audited ? View.VISIBLE : View.GONE, shown.findViewById(R.id.imageview1).getVisibility());
			}
		} finally {
			// In finally, so the kept tables are handed back even when an assertion fails.
			restore.run();
		}
	}

	@Test
	public void addingNeedsANameAndAPhone() {
		PersonManger_tianjia add = Robolectric.buildActivity(PersonManger_tianjia.class).setup().get();
		// Taken before any click so the test can prove that the rejected attempts added no link.
		int members = AppSvr.table("roomUsers").size();
		// With both fields empty, the name prompt comes first; the phone prompt appears only once
		// a name is typed.
		add.findViewById(R.id.button).performClick();
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_name)).setText("王小红");
		add.findViewById(R.id.button).performClick();
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(members, AppSvr.table("roomUsers").size());

		// No birth date picked: none is sent
		Map<String, AppSvr.Action> actions = ReflectionHelpers.getStaticField(AppSvr.class, "ACTIONS");
		final AppSvr.Action addUser = actions.get("user.addUser");
		final List<String> born = new ArrayList<String>();
		Runnable restore = Server.keep("users", "roomUsers");
		// The wrapper records the bornDate each request carries, then runs the saved handler so
		// the user is still added.
		AppSvr.action("user.addUser", req -> {
			born.add(req.get("bornDate"));
			return addUser.run(req);
		});
		try {
			((TextView) add.findViewById(R.id.et_phone)).setText("13800000703");
			add.findViewById(R.id.button).performClick();
			Server.waitFor(add::isFinishing);
			// Exactly one request was sent, and its bornDate was empty because no date was picked.
			assertEquals(Arrays.asList(""), born);
		} finally {
			AppSvr.action("user.addUser", addUser);
			restore.run();
		}
	}

	@Test
	public void editsAMemberMakesThemFeePayerAndDeletesThem() {
		// A family member of room 2, where user 1 is the owner but not the fee payer
		MyShared.SetString(app, "roomId", "2");
		JsonObject user = new JsonObject();
		user.addProperty("name", "赵六");
		user.addProperty("phone", "13800000702");
		// insert returns the id that the member link and the final null check use.
		String userId = AppSvr.insert("users", user);
		JsonObject member = new JsonObject();
		member.addProperty("roomId", "2");
		member.addProperty("userId", userId);
		member.addProperty("relationType", "3");
		member.addProperty("status", "1");
		member.addProperty("isChargeObj", "0");
		AppSvr.insert("roomUsers", member);

		ActivityController<PersonManger> controller = Robolectric.buildActivity(PersonManger.class).setup();
		PersonManger list = controller.get();
		rows(list).performItemClick(null, position(list, "2", "赵六"), 0);
		PersonManger_xiangqing detail = open(list, PersonManger_xiangqing.class);
		// For a member who is not fee payer, both the delete button and the set-fee-payer button
		// show.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete1).getVisibility());
		((TextView) detail.findViewById(R.id.tv_workPlace)).setText("翠湖公司");
		// m_right1 saves the edit: workPlace changes and the name stays as it was.
		detail.m_right1.performClick();
		Server.waitFor(detail::isFinishing);
		assertEquals("修改完成！", ShadowToast.getTextOfLatestToast());
		assertEquals("翠湖公司", AppSvr.str(user, "workPlace"));
		assertEquals("赵六", AppSvr.str(user, "name"));

		controller.pause().resume();
		rows(list).performItemClick(null, position(list, "2", "赵六"), 0);
		detail = open(list, PersonManger_xiangqing.class);
		// btn_delete1 sets this member as fee payer. Afterwards their link reads isChargeObj 1 and
		// user 1's link in room 2 reads 0.
		detail.findViewById(R.id.btn_delete1).performClick();
		Server.waitFor(detail::isFinishing);
		assertEquals("设置收费人员成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", AppSvr.str(member, "isChargeObj"));
		assertEquals("0", AppSvr.str(link("2", "1"), "isChargeObj"));

		// Now the fee payer: one button, which deletes after a confirmation
		controller.pause().resume();
		rows(list).performItemClick(null, position(list, "2", "赵六"), 0);
		detail = open(list, PersonManger_xiangqing.class);
		Button delete = (Button) detail.findViewById(R.id.btn_delete2);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals("删除", delete.getText().toString());
		// A fee payer gets btn_delete2 labelled 删除 instead, and btn_delete1 becomes INVISIBLE
		// rather than GONE.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_delete1).getVisibility());
		delete.performClick();
		// Deletion happens only after the dialog's btn_ok; the removed link is then confirmed by
		// link returning null.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Server.waitFor(detail::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertNull(link("2", userId));
	}

	@Test
	public void onlyTheOwnerManagesMembers() {
		// 李四, a family member of room 1, sees no add button, and the stand-in refuses their changes
		MyShared.SetString(app, "token", "seed-token-2");
		MyShared.SetString(app, "relationType", "3");
		PersonManger list = Robolectric.buildActivity(PersonManger.class).setup().get();
		assertEquals(View.GONE, list.findViewById(R.id.button).getVisibility());

		// The owner's own entry can't be edited, and as fee payer has no buttons at all
		rows(list).performItemClick(null, position(list, "1", "张三"), 0);
		PersonManger_xiangqing owner = open(list, PersonManger_xiangqing.class);
		assertFalse(owner.findViewById(R.id.tv_name).isEnabled());
		assertEquals(View.GONE, owner.m_right1.getVisibility());
		for (int id : new int[] {R.id.btn_delete, R.id.btn_delete1, R.id.btn_delete2}) {
			assertTrue(owner.findViewById(id).getVisibility() != View.VISIBLE);
		}

		rows(list).performItemClick(null, position(list, "1", "李四"), 0);
		PersonManger_xiangqing self = open(list, PersonManger_xiangqing.class);
		// The client still offers set-fee-payer to 李四. The refusal comes back as a toast, the
		// screen stays open and the link keeps isChargeObj 0.
		self.findViewById(R.id.btn_delete1).performClick();
		Server.waitFor(Server.toast("只有业主才能管理成员"));
		assertFalse(self.isFinishing());
		assertEquals("0", AppSvr.str(link("1", "2"), "isChargeObj"));
	}
}

/*
 * Tests a user's circle page, MyCircle, and the screens it leads to: follow lists, private
 * messages, groups and the circle profile. The static helpers open screens with string extras,
 * reach the ListView inside a PullToRefreshListView, count and draw rows without headers or
 * footers, and drive load-more by hand. settle waits by queueing an empty AsyncTask behind the
 * app's own. The paging tests seed 21 rows against a page of 20. They check that loading more adds
 * exactly one row, and that a refresh, a return or a delete reloads from the first page instead of
 * appending.
 */
package com.lanronor.circle.MyCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Screens;
import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.wheel.lib.WheelView;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.PersonPage.PersonInfoUpdate;
import com.lanronor.circle.infocenter.Wo_sixin;
import com.lanronor.circle.infocenter.Wo_sixinAdd;
import com.lanronor.circle.main.Community;

import appsvr.AppSvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A user's page: following them, writing to them, my messages, and my circle profile. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		// Server.keep gets the tables these tests change; the returned Runnable is run after each
		// test.
		restore = Server.keep("bbsUserWatches", "bbsUserMsgs", "bbsUsers", "bbsTopics");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	/** Acts as the data file's user 2 (李四) from now on. */
	public static void asUser2(Application app) {
		// Later screens take the token, id and name from MyShared, so everything opened after this
		// call acts as user 2.
		MyShared.SetString(app, "token", "seed-token-2");
		MyShared.SetString(app, "userId", "2");
		MyShared.SetString(app, "name", "李四");
	}

	/** Opens a screen with these extras ("key", value, ...) and intent flags. */
	public static <T extends Activity> T open(Class<T> type, int flags, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).setFlags(flags);
		// Extras go in key, value pairs: open(MyCircle.class, 1, "bbsUserId", "2") adds one extra.
		// An odd count throws at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list of a screen built on base_listview. */
	public static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getListView();
	}

	/** The number of rows the list has, headers left out. */
	public static int count(ListView list) {
		// A missing adapter counts as 0. For example, an adapter of 21 items with one footer and
		// no header gives 20 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The text of a view of a data row (headers left out) as the adapter draws it. */
	public static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	public static View row(ListView list, int position) {
		// Positions are counted over data rows, so the header count is added before asking the
		// adapter. A null convertView makes it inflate a fresh row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	public static void click(ListView list, int position) {
		list.performItemClick(null, position + list.getHeaderViewsCount(), 0);
	}

	/** Waits until every request sent so far has been answered (the app's requests run one after another). */
	static void settle() {
		// execute() queues on AsyncTask's default serial executor, so this empty task runs only
		// after every task queued before it. Its FINISHED status is set once its result has been
		// delivered on the main thread.
		AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		Server.waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** Scrolls a list to its end, as a user does to see more, and waits for what that loads. */
	static void scrollToEnd(Activity screen) {
		PullToRefreshListView pull = screen.findViewById(R.id.mListView);
		ListView list = pull.getListView();
		list.setSelection(list.getCount() - 2); // the last row; the footer cannot be selected
		// Lets the main looper lay out the new selection before the load check reads the list's
		// position.
		ShadowLooper.idleMainLooper();
		// Calls the pull list's private checkLoad directly. settle then waits for any page request
		// it started.
		ReflectionHelpers.callInstanceMethod(pull, "checkLoad");
		settle();
	}

	/** Puts n copies of a row in a table of the stand-in. */
	static void copies(String table, JsonObject row, int n) {
		for (int i = 0; i < n; i++) {
			// Each insert gets its own deep copy, so the stored rows are separate objects.
			AppSvr.insert(table, row.deepCopy());
		}
	}

	@Test
	public void theUsersIFollowPageToTheLastPageOnce() {
		JsonObject watch = new JsonObject();
		watch.addProperty("bbsUserId", "1");
		watch.addProperty("watchUserId", "2");
		watch.addProperty("createTime", "2026-03-01 10:00:00");
		// 21 watches: the first page shows 20, one scroll adds the last, and a second scroll at
		// the end must add nothing.
		copies("bbsUserWatches", watch, 21);
		Attention following = open(Attention.class, 0, "bbsUserId", "1");
		Server.waitFor(() -> count(list(following)) == 20);
		scrollToEnd(following);
		assertEquals(21, count(list(following)));
		scrollToEnd(following);
		assertEquals(21, count(list(following)));
	}

	@Test
	public void myMessagesPageReloadOnReturnAndAfterADeleteWithoutDoubles() {
		JsonObject message = new JsonObject();
		// An unread message from user 2 to user 1; its isRead value of 0 is what shows tv_date on
		// the row.
		for (String[] f : new String[][]{{"bbsUserId", "2"}, {"toBbsUserId", "1"}, {"projectId", "1"}, {"con", "你好"},
				{"createTime", "2026-03-01 10:00:00"}, {"isRead", "0"}, {"toDel", "0"}}) {
			message.addProperty(f[0], f[1]);
		}
		copies("bbsUserMsgs", message, 21);
		ActivityController<Text_String> controller = Robolectric.buildActivity(Text_String.class).setup();
		Text_String inbox = controller.get();
		ListView list = list(inbox);
		Server.waitFor(() -> count(list) == 20);
		scrollToEnd(inbox);
		// A second scroll after the last page must not add rows again.
		scrollToEnd(inbox);
		assertEquals(21, count(list));

		// back from a message just read: the first page again, and then the rest
		click(list, 0);
		Screens.next(inbox, Text_String_Add.class);
		Server.waitFor(() -> Text_String.isRefresh);
		// Opening the message set Text_String.isRefresh. Resume then reloads from the first page:
		// 20 rows, with the opened one now read, so its tv_date is gone.
		controller.pause().resume();
		settle();
		assertEquals(20, count(list));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_date).getVisibility());
		scrollToEnd(inbox);
		assertEquals(21, count(list));

		// The long-click is invoked directly on the listener, with position 0 and no row view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Screens.confirm();
		settle();
		// After the delete the list is reloaded from the first page, so the count is 20, not 20
		// plus what was loaded before.
		assertEquals(20, count(list));
	}

	@Test
	public void myPageLoadsMoreAfterARefreshAndReloadsOnceOnReturn() {
		// 20 copies of topic 2, which is user 1's, make 21 together with the seeded topic.
		copies("bbsTopics", AppSvr.find("bbsTopics", "id", "2"), 20);
		ActivityController<MyCircle> controller = Robolectric.buildActivity(MyCircle.class,
				new Intent(app, MyCircle.class).putExtra("bbsUserId", "1")).setup();
		MyCircle page = controller.get();
		PullToRefreshListView pull = page.findViewById(R.id.mListView);
		Server.waitFor(() -> count(list(page)) == 20);
		scrollToEnd(page);
		assertEquals(21, count(list(page)));

		// The refresh state is set and the private listener is called through reflection, as a
		// pull gesture would. The list drops back to the first 20, and loading more works again
		// afterwards.
		pull.setRefreshing(true);
		((PullToRefreshListView.OnPullListener) ReflectionHelpers.getField(pull, "mOnPullListener")).onRefresh();
		settle();
		assertEquals(20, count(list(page)));
		scrollToEnd(page);
		assertEquals(21, count(list(page)));

		// back from editing my profile, my posts from the first page on, once
		MyCircle.isRefresh = true;
		controller.pause().resume();
		settle();
		assertEquals(20, count(list(page)));
	}

	@Test
	public void followAUserFromTheirPageTheyListMeAsFollowerUnfollow() {
		MyCircle page = open(MyCircle.class, 1, "bbsUserId", "2");
		TextView name = page.findViewById(R.id.name), fans = page.findViewById(R.id.fansNum);
		// User 2's page lists three topics, and the logged-in user has not followed them yet, so
		// fans reads 0.
		Server.waitFor(() -> "李四".equals(name.getText().toString()) && count(list(page)) == 3);
		assertEquals("0", fans.getText().toString());
		assertEquals("私信TA", ((TextView) page.findViewById(R.id.textview)).getText().toString());

		// The same button follows and later unfollows. The fan count and the bbsUserWatches row
		// follow each press.
		page.findViewById(R.id.button).performClick();
		Server.waitFor(() -> "1".equals(fans.getText().toString()));
		assertEquals("1", AppSvr.str(AppSvr.find("bbsUserWatches", "watchUserId", "2"), "bbsUserId"));

		// 李四's followers list me; my own list of those I follow lists 李四
		page.findViewById(R.id.fans).performClick();
		Attention followers = Screens.next(page, Attention.class);
		Server.waitFor(() -> count(list(followers)) == 1);
		assertEquals("粉丝", followers.m_title.getText().toString());
		assertEquals("张三", text(list(followers), 0, R.id.tv_nickName));
		Attention following = open(Attention.class, 0, "bbsUserId", "1");
		Server.waitFor(() -> count(list(following)) == 1);
		assertEquals("李四", text(list(following), 0, R.id.tv_nickName));

		page.findViewById(R.id.button).performClick();
		Server.waitFor(() -> "0".equals(fans.getText().toString()));
		assertNull(AppSvr.find("bbsUserWatches", "watchUserId", "2"));

		// 李四's groups: the two 李四 runs
		page.findViewById(R.id.circle).performClick();
		Community groups = Screens.next(page, Community.class);
		// The Community screen opened from user 2's page lists two groups, titled as a personal
		// circle.
		Server.waitFor(() -> count(list(groups)) == 2);
		assertEquals("个人圈子", groups.m_title.getText().toString());
		assertEquals("业主车友会", text(list(groups), 0, R.id.tv_groupName));
	}

	@Test
	public void privateMessageIsListedUnreadReadDeletedAndInTheSentList() {
		MyCircle page = open(MyCircle.class, 1, "bbsUserId", "2");
		Server.waitFor(() -> "李四".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
		page.findViewById(R.id.inbox).performClick();
		Etter write = Screens.next(page, Etter.class);
		// An empty message is refused with a toast, and the screen stays open.
		write.findViewById(R.id.button).performClick();
		Server.waitFor(Server.toast("请输入私信内容"));
		assertFalse(write.isFinishing());
		((EditText) write.findViewById(R.id.Con)).setText("周六一起去跳蚤市场吗？");
		write.findViewById(R.id.button).performClick();
		Server.waitFor(write::isFinishing);

		// Switches to the recipient before opening the inbox.
		asUser2(app);
		ActivityController<Text_String> controller = Robolectric.buildActivity(Text_String.class).setup();
		Text_String inbox = controller.get();
		ListView list = list(inbox);
		Server.waitFor(() -> count(list) == 1);
		assertEquals("张三", text(list, 0, R.id.tv_nickName));
		// tv_date is shown while the message is unread.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_date).getVisibility());
		click(list, 0);
		Text_String_Add one = Screens.next(inbox, Text_String_Add.class);
		assertEquals("周六一起去跳蚤市场吗？", ((TextView) one.findViewById(R.id.con)).getText().toString());
		Server.waitFor(() -> Text_String.isRefresh);
		// Opening the message stores isRead 1 and sets the static flag the inbox checks on resume.
		assertEquals("1", AppSvr.str(AppSvr.find("bbsUserMsgs", "toBbsUserId", "2"), "isRead"));
		controller.pause().resume();
		Server.waitFor(() -> row(list, 0).findViewById(R.id.tv_date).getVisibility() == View.GONE);

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Screens.confirm();
		Server.waitFor(() -> count(list) == 0);
		// With the list empty, layout_no is shown.
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.layout_no).getVisibility());

		// the sender still has it among the messages sent, with whom it went to
		Server.logIn(app);
		Wo_sixin sent = open(Wo_sixin.class, 0);
		Server.waitFor(() -> count(list(sent)) == 1);
		assertEquals("李四", text(list(sent), 0, R.id.nickName));
		click(list(sent), 0);
		Wo_sixinAdd shown = Screens.next(sent, Wo_sixinAdd.class);
		assertEquals("周六一起去跳蚤市场吗？", ((TextView) shown.findViewById(R.id.con)).getText().toString());
	}

	@Test
	public void editMyCircleProfileAndSeeItOnMyPage() throws Exception {
		ActivityController<MyCircle> controller = Robolectric.buildActivity(MyCircle.class,
				new Intent(app, MyCircle.class).putExtra("bbsUserId", "1")).setup();
		MyCircle page = controller.get();
		TextView name = page.findViewById(R.id.name);
		Server.waitFor(() -> "张三".equals(name.getText().toString()));
		page.m_right1.performClick();
		PersonInfoUpdate edit = Screens.next(page, PersonInfoUpdate.class);
		EditText nickName = edit.findViewById(R.id.nickName);
		TextView born = edit.findViewById(R.id.btn_bornDate);
		// The profile arrives by request, so the birth date is waited for before the name is read.
		Server.waitFor(() -> "1980-05-01".equals(born.getText().toString()));
		assertEquals("张三", nickName.getText().toString());

		nickName.setText("");
		edit.findViewById(R.id.button).performClick();
		// An empty name is refused before any request.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		nickName.setText("老张");
		((EditText) edit.findViewById(R.id.motto)).setText("热心邻居");
		born.performClick();
		LinearLayout wheels = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog_wheels);
		((WheelView) wheels.getChildAt(0)).setCurrentItem(1990 - 1900);
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog_ok).performClick();
		assertTrue(born.getText().toString().startsWith("1990-"));
		edit.findViewById(R.id.button).performClick();
		Server.waitFor(edit::isFinishing);
		JsonObject saved = AppSvr.find("bbsUsers", "userId", "1");
		assertEquals("热心邻居", AppSvr.str(saved, "motto"));
		// The stored bornDate is the shown date with " 00:00:00" appended.
		assertEquals(born.getText() + " 00:00:00", AppSvr.str(saved, "bornDate"));

		// Resume reloads the page, which now shows the saved name and motto.
		controller.pause().resume();
		Server.waitFor(() -> "老张".equals(name.getText().toString()));
		assertEquals("热心邻居", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

		// and a head picture from the album
		Photos.inGallery("head.png");
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		page.findViewById(R.id.iv_photo).performClick();
		Screens.pick(0);
		Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
		// The album result carries a media Uri. The stored headUrl ending with head.png shows that
		// this album image was the one uploaded.
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Server.waitFor(() -> AppSvr.str(AppSvr.find("bbsUsers", "userId", "1"), "headUrl").endsWith("head.png"));

		// another user sees it, read only
		asUser2(app);
		// Viewed by another user, the profile is read only: the name field is disabled and the
		// save button is gone.
		PersonInfoUpdate seen = open(PersonInfoUpdate.class, 3, "bbsUserId", "1");
		Server.waitFor(() -> "老张".equals(((EditText) seen.findViewById(R.id.nickName)).getText().toString()));
		assertFalse(seen.findViewById(R.id.nickName).isEnabled());
		assertEquals(View.GONE, seen.findViewById(R.id.button).getVisibility());
	}
}

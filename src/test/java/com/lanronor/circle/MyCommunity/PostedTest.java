/*
 * Posts topics in group 2 through the Posted screen and follows each post to where it appears,
 * using Robolectric's shadows to answer the album and camera requests the screen starts. The first
 * test checks that an empty submit is refused. It then attaches a gallery picture through the
 * ImageList picker, finds the topic at the top of the circle's newest list, opens its page and
 * fetches its photo from the picture server. The second test takes the picture with the camera by
 * writing into the Uri the camera intent asks for. Both tests log in first and restore bbsTopics
 * afterwards.
 */
package com.lanronor.circle.MyCommunity;

import static com.lanronor.admin.Screens.pick;
import static com.lanronor.circle.main.CircleMainTest.contents;
import static com.lanronor.circle.main.CircleMainTest.list;
import static com.lanronor.circle.main.CircleMainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.communtiy.FragmentCommunityTag1;
import com.lanronor.circle.main.CircleMainActivity;
import com.lanronor.circle.main.CircleMainTest;
import com.lanronor.circle.main.FragmentMain;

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

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Posting a topic in a group, with text and a photo. */
@RunWith(RobolectricTestRunner.class)
public class PostedTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Runnable restore;

	@Before
	public void logIn() {
		Server.logIn(app);
		restore = Server.keep("bbsTopics");
	}

	@After
	public void restoreRecords() {
		restore.run();
	}

	@Test
	public void topicWithTextAndPhotoIsListedAndItsPageShowsBoth() throws Exception {
		Photos.inGallery("cat.png");
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// As a group's page opens it
		Intent group = new Intent().putExtra("id", "2").putExtra("projectId", "1");
		// The new topic's groupId, "2", comes from the id extra in this Intent.
		Posted posted = Robolectric.buildActivity(Posted.class, group).setup().get();
		int before = AppSvr.table("bbsTopics").size();
		posted.findViewById(R.id.btn_submit).performClick();
		// With neither text nor picture the submit only shows a toast, and the row count taken
		// before proves nothing was inserted.
		assertEquals("两项必有一项为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, AppSvr.table("bbsTopics").size());

		((EditText) posted.findViewById(R.id.news)).setText("我家的猫找到了，谢谢大家");
		posted.findViewById(R.id.iv_addpic).performClick();
		// Screens.pick chooses an entry of the chooser the add-picture tap opens. Here index 0
		// leads to the album picker; in the second test index 1 leads to the camera.
		pick(0);
		IntentForResult album = shadowOf(posted).getNextStartedActivityForResult();
		// The picker is asked to allow up to 9 pictures.
		assertEquals(9, album.intent.getIntExtra("picSize", 0));
		ImageList picker = Robolectric.buildActivity(ImageList.class, album.intent).setup().get();
		((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		picker.m_right1.performClick();
		// The picker's own result code and Intent are handed back to Posted, so the selection
		// reaches it as if the picker had finished.
		shadowOf(posted).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		posted.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(posted::isFinishing);
		JsonObject topic = AppSvr.find("bbsTopics", "cont", "我家的猫找到了，谢谢大家");
		assertEquals("2", AppSvr.str(topic, "groupId"));
		assertEquals("1", AppSvr.str(topic, "bbsUserId"));

		CircleMainActivity circle = CircleMainTest.open();
		RecyclerView newest = list(FragmentMain.instance, FragmentCommunityTag1.class);
		assertEquals("我家的猫找到了，谢谢大家", contents(newest).get(0));
		View first = row(newest, 0);
		assertEquals("宠物之家", ((TextView) first.findViewById(R.id.groupName)).getText().toString());
		// With one photo, only the first image slot of the row is shown.
		assertEquals(View.VISIBLE, first.findViewById(R.id.img_1).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.img_2).getVisibility());
		first.findViewById(R.id.layoutview).performClick();
		Intent opened = shadowOf(circle).getNextStartedActivity();
		// Tapping the row opens the topic page with the new topic's id.
		assertEquals(AppSvr.str(topic, "id"), opened.getStringExtra("id"));

		Comment page = Robolectric.buildActivity(Comment.class, opened).setup().get();
		TextView text = page.findViewById(R.id.tv_content);
		Server.waitFor(() -> text.getText().length() > 0);
		assertEquals("我家的猫找到了，谢谢大家", text.getText().toString());
		GridView photos = page.findViewById(R.id.mGridView);
		assertEquals(1, photos.getCount());
		// The grid item is a path relative to the picture server. A 200 response with a non-empty
		// body shows the uploaded file is served.
		HttpURLConnection http = (HttpURLConnection) new URL("http://pics.example:8001/" + photos.getAdapter().getItem(0)).openConnection();
		assertEquals(200, http.getResponseCode());
		assertTrue(http.getContentLength() > 0);
	}

	@Test
	public void topicWithAPhotoFromTheCameraCarriesIt() throws Exception {
		Photos.newStorage();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		Intent group = new Intent().putExtra("id", "2").putExtra("projectId", "1");
		Posted posted = Robolectric.buildActivity(Posted.class, group).setup().get();
		posted.findViewById(R.id.iv_addpic).performClick();
		pick(1);
		IntentForResult camera = shadowOf(posted).getNextStartedActivityForResult();
		// The photo is written to the Uri the camera intent names in EXTRA_OUTPUT, and the
		// camera's result carries an empty Intent, so Posted has to take the picture from that
		// Uri.
		Photos.write(app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(posted).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		GridView chosen = posted.findViewById(R.id.mGridView);
		// The chosen item is a local file path, and that file must be non-empty before the upload.
		assertTrue(new File((String) chosen.getAdapter().getItem(0)).length() > 0);
		posted.findViewById(R.id.btn_submit).performClick();
		Server.waitFor(posted::isFinishing);
		List<JsonObject> topics = AppSvr.table("bbsTopics");
		// The new topic is the last row of the table, and its image URL must end in .jpg.
		assertEquals("2", AppSvr.str(topics.get(topics.size() - 1), "groupId"));
		assertTrue(AppSvr.str(topics.get(topics.size() - 1), "imgUrls").endsWith(".jpg"));
	}
}

/*
 * Walks the complaint screen in one test. The right-hand title button opens MyScore. An empty
 * submit is refused and leaves the suggestions table unchanged. Text and one gallery photo are
 * then submitted: Photos.inGallery puts g.png in the gallery, and permissions are granted first.
 * The photo is chosen through the ImageList picker, whose result is handed back by hand, and the
 * stored suggestion row is checked.
 */
package com.lanronor.admin.home;

import static com.lanronor.admin.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lanronor.admin.Photos;
import com.lanronor.admin.Server;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.my.MyScore;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.ImageUtil7_0;

import appsvr.AppSvr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintListTest {

	@Test
	public void complaintWithAPhotoIsStoredAndHistoryOpensMyComplaints() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Server.logIn(app);
		Photos.inGallery("g.png");
		shadowOf(app).grantPermissions(ImageUtil7_0.PERMISSIONS);
		ComplaintList screen = Robolectric.setupActivity(ComplaintList.class);
		screen.m_right1.performClick();
		assertEquals(MyScore.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// The row count taken here lets the equal count after the empty submit show that nothing
		// was stored.
		int before = AppSvr.table("suggestions").size();
		screen.findViewById(R.id.button).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, AppSvr.table("suggestions").size());

		((EditText) screen.findViewById(R.id.shuru)).setText("楼道灯坏了一周");
		screen.findViewById(R.id.iv_addpic).performClick();
		// pick(0) takes the first choice the add-photo tap offers, which starts the album for a
		// result. That started intent is then built into a real ImageList.
		pick(0);
		IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		ImageList picker = Robolectric.buildActivity(ImageList.class, album.intent).setup().get();
		((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		picker.m_right1.performClick();
		// The separately built picker's result is not passed back on its own, so its result code
		// and intent are delivered to the complaint screen here.
		shadowOf(screen).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		screen.findViewById(R.id.button).performClick();
		// The submit stores the complaint asynchronously, so the toast and the table are read only
		// after the screen finishes.
		Server.waitFor(screen::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JsonObject complaint = AppSvr.find("suggestions", "con", "楼道灯坏了一周");
		// userId and toProjectId are "1", the logged-in user and project. The one photo picked
		// yields one comma-separated entry in imgUrls.
		assertEquals("1", AppSvr.str(complaint, "userId"));
		assertEquals("1", AppSvr.str(complaint, "toProjectId"));
		assertEquals("1", AppSvr.str(complaint, "InfoType"));
		assertEquals(1, AppSvr.str(complaint, "imgUrls").split(",").length);
	}
}

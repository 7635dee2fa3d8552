/*
 * Tests of ImageCropActivity. A photo is copied into IMG_CACHE1, and the activity is opened with a
 * 100px frame. Confirming writes the framed part to IMG_CACHE2 and sets the static isImageCut
 * flag. Skipping returns RESULT_OK without writing anything.
 */
package com.lanronor.admin.imagecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanronor.admin.Photos;
import com.lanronor.admin.propertyowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

	/** A taken or picked photo is copied to IMG_CACHE1 and cropped to the frame, as the avatar screens do. */
	private ImageCropActivity crop(boolean circle) throws Exception {
		Activity caller = Robolectric.setupActivity(Activity.class);
		File photo = Photos.inGallery("h.png")[0];
		// WriteFile must succeed, or the crop screen would have no source image.
		assertTrue(FileUtil.WriteFile(caller, Uri.fromFile(photo), FileUtil.IMG_CACHE1));
		// IMG_CACHE2 is cleared first, so the skip test's exists check reflects only this run.
		new File(FileUtil.IMG_CACHE2).delete();
		// The frame {20, 20, 120, 120} is a 100x100 square. circle is passed through from the
		// caller.
		return Robolectric.buildActivity(ImageCropActivity.class, ImageCropActivity.createIntent(caller,
				FileUtil.IMG_CACHE1, FileUtil.IMG_CACHE2, new int[]{20, 20, 120, 120}, circle)).setup().get();
	}

	@Test
	public void cropWritesWhatTheFrameHolds() throws Exception {
		ImageCropActivity screen = crop(false);
		screen.findViewById(R.id.btn_ok).performClick();
		assertTrue(ImageCropActivity.isImageCut);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight without loading the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(FileUtil.IMG_CACHE2, options);
		// The 64x48 picture is scaled to cover the 100px frame: its height fills it, a square of 48px.
		assertEquals(48, options.outWidth);
		assertEquals(48, options.outHeight);
	}

	@Test
	public void keepingTheWholePictureCutsNothing() throws Exception {
		ImageCropActivity screen = crop(true);
		// Skip keeps the whole picture: the result is still OK, but the flag is false and no file
		// is written.
		screen.findViewById(R.id.btn_skip).performClick();
		assertFalse(ImageCropActivity.isImageCut);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertFalse(new File(FileUtil.IMG_CACHE2).exists());
	}
}

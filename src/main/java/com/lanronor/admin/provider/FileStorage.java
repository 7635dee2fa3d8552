package com.lanronor.admin.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Files for photos taken with the camera and for crops, in the app's folder on external storage
 * (the "external" root of the FileProvider, res/xml/file_paths.xml).
 */
public class FileStorage {
	private File iconDir;

	public FileStorage() {
		iconDir = new File(Environment.getExternalStorageDirectory(), "wisdomsite/icon");
		// Made on every construction. An existing folder is kept.
		iconDir.mkdirs();
	}

	public File createIconFile() {
		// Named by the current time in ms. Crops get a crop_ prefix, so they never share a name
		// with a photo.
		return new File(iconDir, System.currentTimeMillis() + ".jpg");
	}

	public File createCropFile() {
		return new File(iconDir, "crop_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * The file behind the Uri that the camera wrote to: a file Uri, or a FileProvider Uri under the
	 * "external" root.
	 */
	public static String getCameraPhotoPath(Context context, Uri uri) {
		if ("content".equals(uri.getScheme())) {
			// Maps a FileProvider path back to a file: /external/wisdomsite/icon/a.jpg becomes the
			// external storage root plus /wisdomsite/icon/a.jpg. This holds only for Uris under
			// the "external" root.
			return Environment.getExternalStorageDirectory() + uri.getPath().substring("/external".length());
		}
		return uri.getPath();
	}
}

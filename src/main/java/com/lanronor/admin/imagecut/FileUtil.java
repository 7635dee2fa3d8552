package com.lanronor.admin.imagecut;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The working files of the crop step: a picked or taken picture is copied to IMG_CACHE1 (or
 * PUBLIC_CACHE) and cropped into IMG_CACHE2.
 */
public class FileUtil {
	/**
	 * All three files share one folder on external storage; each new write replaces the file that
	 * was there.
	 */
	private static final String DIR = Environment.getExternalStorageDirectory() + "/wisdomsite/cache/";
	public static final String IMG_CACHE1 = DIR + "img_cache1.jpg";
	public static final String IMG_CACHE2 = DIR + "img_cache2.jpg";
	public static final String PUBLIC_CACHE = DIR + "public_cache.jpg";

	/** Copies what the Uri points at to the path; false when it cannot be read or written. */
	public static boolean WriteFile(Context context, Uri uri, String path) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			File file = new File(path);
			// The cache folder may not exist yet the first time a picture is copied.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// read gives -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}

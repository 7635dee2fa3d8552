package com.lanronor.admin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Test helper: real pictures, as a camera writes them and as the phone's gallery lists them. */
public final class Photos {

	/** Writes a 64x48 PNG picture (the stream stays open: a content Uri's cannot be closed here). */
	public static void write(OutputStream out) throws IOException {
		// All pixels are black. What is written must be a decodable PNG.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
		out.flush();
	}

	/** Makes FileProvider read its roots again: it keeps them from the first test that used it, and each test's storage is new. */
	public static void newStorage() throws Exception {
		// FileProvider keeps its path strategies in a private static cache. The field name has to
		// match the support library in use.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Puts pictures with these names in the gallery (MediaStore's images), newest first. */
	public static File[] inGallery(String... names) throws IOException {
		// Static so that the provider instance Robolectric creates reads the same files. Each call
		// replaces the previous gallery.
		Gallery.files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// Under the external storage's DCIM folder, which mkdirs creates on first use.
			Gallery.files[i] = new File(Environment.getExternalStorageDirectory(), "DCIM/" + names[i]);
			Gallery.files[i].getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(Gallery.files[i]);
			write(out);
			out.close();
		}
		// Registered for MediaStore's authority, so the app's gallery queries reach this provider.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		return Gallery.files;
	}

	public static class Gallery extends ContentProvider {
		static File[] files;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (File file : files) {
				cursor.addRow(new Object[]{file.getPath()});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

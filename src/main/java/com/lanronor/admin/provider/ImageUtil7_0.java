package com.lanronor.admin.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Album and camera for the screens that add photos (Android 6 permissions, Android 7 FileProvider
 * Uris). Results come back as 100 (album), 101 (camera) and 103 (permission screen).
 */
public class ImageUtil7_0 {
	public static final String[] PERMISSIONS = PermissionsUtil.PERMISSIONS;
	private static final int REQUEST_PICK_IMAGE = 100;
	private static final int REQUEST_CAPTURE = 101;
	private static final int REQUEST_PERMISSION = 103;

	public static void startPermissionsActivity(Activity activity) {
		PermissionsActivity.startActivityForResult(activity, REQUEST_PERMISSION, PERMISSIONS);
	}

	/** Opens the camera, or the permission screen first; returns the photo's Uri, null if not opened. */
	public static Uri openCameraPermissions(Activity activity) {
		// When the check fails, nothing opens and the caller gets null.
		if (PermissionsUtil.openCameraPermissions(activity, PERMISSIONS, REQUEST_PERMISSION)) {
			return openCamera(activity);
		}
		return null;
	}

	public static void selectFromAlbumPermissions(Activity activity) {
		if (PermissionsUtil.openCameraPermissions(activity, PERMISSIONS, REQUEST_PERMISSION)) {
			selectFromAlbum(activity);
		}
	}

	public static Uri openCamera(Activity activity) {
		File file = new FileStorage().createIconFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match the provider declared in the manifest.
			uri = FileProvider.getUriForFile(activity, "com.lanronor.admin.propertyowner.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, REQUEST_CAPTURE);
		// The caller keeps this Uri. The camera writes the photo there, and its result intent need
		// not carry it.
		return uri;
	}

	public static void selectFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/** The file path of the image the album answered with (or of imageUri when it gave none). */
	public static String getPickImagePath(Context context, Intent data, Uri imageUri) {
		// The album returns its pick in getData. A camera result may have none, so imageUri from
		// openCamera is used.
		Uri uri = data != null && data.getData() != null ? data.getData() : imageUri;
		if (uri == null) {
			return null;
		}
		// A file Uri carries the path itself. A content Uri is looked up in its DATA column.
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// The path stays null when the query gives no cursor or no row.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}

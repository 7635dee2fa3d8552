/*
 * Permission screen with no layout. The static starter sends the permissions as an extra. onCreate
 * asks for them only when some are lacking, or answers at once, and onRequestPermissionsResult
 * turns the platform's answer into one result code for the caller's onActivityResult.
 */
package com.lanronor.admin.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for the permissions its caller passes and answers PERMISSIONS_GRANTED (0) when all are
 * granted, PERMISSIONS_DENIED (1) otherwise.
 */
public class PermissionsActivity extends AppCompatActivity {
	public static final int PERMISSIONS_GRANTED = 0;
	public static final int PERMISSIONS_DENIED = 1;
	private static final String EXTRA_PERMISSIONS = "permissions";

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		if (PermissionsChecker.lacksPermissions(this, permissions)) {
			// Request code 0 stays inside this screen; the caller's own code travels with
			// startActivityForResult.
			ActivityCompat.requestPermissions(this, permissions, 0);
		} else {
			// Nothing is lacking, so the screen answers and closes without showing a dialog.
			setResult(PERMISSIONS_GRANTED);
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		int result = PERMISSIONS_GRANTED;
		// One denied permission makes the whole answer DENIED; an empty grantResults leaves it
		// GRANTED.
		for (int grant : grantResults) {
			if (grant != PackageManager.PERMISSION_GRANTED) {
				result = PERMISSIONS_DENIED;
			}
		}
		setResult(result);
		// Finishing here returns the result code to the caller.
		finish();
	}
}

package com.lanronor.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.lanronor.admin.propertyowner.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: answering the app's pick dialogs and following it to the screens it opens. */
public final class Screens {

	/** Picks a row of the DialogSelect on screen. */
	public static void pick(int position) {
		// The latest dialog must hold the R.id.lv_select list, or this throws a
		// NullPointerException.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
		// The position is passed as the row id too.
		list.performItemClick(null, position, position);
	}

	/** Confirms the DialogOK on screen. */
	public static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	/** Waits until the progress dialog of the request just sent is gone. */
	public static void waitProgress() {
		// Taken now, right after the request, before a later dialog can become the latest.
		final Dialog progress = ShadowDialog.getLatestDialog();
		Server.waitFor(() -> !progress.isShowing());
	}

	/** The screen the activity started last, which must be of this type, created and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the started intent off the queue and fails if it names another screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from that intent, so the screen sees its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}

package com.lanronor.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanronor.admin.application.StartUp;

import appsvr.AppSvr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the AppSvr stand-in, launches StartUp under Robolectric,
 * waits out its splash, prints what the main window then shows and saves a picture of it as
 * target/start.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Started directly rather than through Server, so no user is logged in.
		AppSvr.start();
		Activity splash = Robolectric.buildActivity(StartUp.class).setup().get();
		print("splash: " + splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
		// Advances the main clock three seconds so the splash's delayed start of the next screen
		// runs.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// visible() attaches the window, so it is laid out and has a size to draw.
		Activity main = Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
		ShadowLooper.idleMainLooper();
		View window = main.getWindow().getDecorView();
		print("main window: " + main.getClass().getSimpleName(), window);
		// Sized to the window. A zero width or height would throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// Relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG compression is lossless and ignores the quality value.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the text of every shown TextView (buttons and tabs included), in layout order. */
	private static void print(String title, View root) {
		System.out.println("== " + title);
		printTree(root);
	}

	private static void printTree(View view) {
		// A hidden view's whole subtree is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only TextViews that hold text are printed. Buttons are TextViews, so they show too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTree(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

package com.lanronor.admin;

import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanronor.admin.utils.MyShared;

import appsvr.AppSvr;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helper: the AppSvr stand-in, a logged-in user from its data file, bounded waits, and
 * copies of the stand-in's tables that a test puts back.
 */
public final class Server {

	/** Starts the stand-in (once per JVM). */
	public static void start() {
		try {
			// Any failure to start becomes unchecked and fails the calling test at once.
			AppSvr.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the stand-in and stores what Login stores for the data file's user 1 in room 1 of project 1. */
	public static void logIn(Context context) {
		start();
		// Uses the keys the app reads for a login. userId, roomId and projectId 1 refer to rows in
		// AppSvr's data.
		MyShared.SetBoolean(context, "islogin", true);
		MyShared.SetString(context, "token", "seed-token-1");
		MyShared.SetString(context, "userId", "1");
		MyShared.SetString(context, "name", "张三");
		MyShared.SetString(context, "phone", "13800000001");
		MyShared.SetString(context, "roomId", "1");
		MyShared.SetString(context, "projectId", "1");
		MyShared.SetString(context, "projectName", "阳光花园");
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			// The condition is checked first, so one that already holds returns without running
			// the looper.
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which the catch below does not wrap.
					fail("condition not met within 10 s");
				}
				Thread.sleep(20);
				// Runs the queued main-thread work, such as posted replies, so the condition can
				// change.
				ShadowLooper.idleMainLooper();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Keeps copies of the stand-in's tables that a test changes; the returned task puts them back as they were. */
	public static Runnable keep(final String... tables) {
		start();
		final List<Map<JsonObject, JsonObject>> saved = new ArrayList<Map<JsonObject, JsonObject>>();
		for (String table : tables) {
			// Keyed by identity, so rows are matched to the same objects later, whatever their
			// fields have become.
			Map<JsonObject, JsonObject> rows = new IdentityHashMap<JsonObject, JsonObject>();
			for (JsonObject row : AppSvr.table(table)) {
				rows.put(row, row.deepCopy());
			}
			saved.add(rows);
		}
		return new Runnable() {
			public void run() {
				for (int i = 0; i < tables.length; i++) {
					// Rows added since keep are removed, and kept rows get their saved fields
					// back. Fields that were added later stay.
					for (JsonObject row : AppSvr.table(tables[i])) {
						JsonObject copy = saved.get(i).get(row);
						if (copy == null) {
							AppSvr.remove(tables[i], row);
						} else {
							for (Map.Entry<String, JsonElement> field : copy.entrySet()) {
								row.add(field.getKey(), field.getValue());
							}
						}
					}
				}
			}
		};
	}

	/** A condition for waitFor: the latest toast reads this text. */
	public static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The text comes first, so a missing toast gives false.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}
}

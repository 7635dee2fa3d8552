package com.lanronor.admin;

import static org.junit.Assert.fail;

import android.content.Context;

import com.lanronor.admin.utils.MyShared;

import appsvr.AppSvr;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Test helper: the AppSvr stand-in, a logged-in user from its data file, and bounded waits. */
public final class Server {

	/** Starts the stand-in (once per JVM). */
	public static void start() {
		try {
			AppSvr.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the stand-in and stores what Login stores for the data file's user 1 in room 1 of project 1. */
	public static void logIn(Context context) {
		start();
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
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("condition not met within 10 s");
				}
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

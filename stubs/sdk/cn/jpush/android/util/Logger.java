/*
 * Stand-in for the JPush push SDK's logger: logs through android.util.Log. The SDK code calls the
 * no-argument forms without a message, so those log the calling method.
 */
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "JPush";

    private Logger() {
    }

    public static void verbose() {
        Log.v(TAG, caller());
    }

    public static void debug() {
        Log.d(TAG, caller());
    }

    public static void warn() {
        Log.w(TAG, caller());
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    private static String caller() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        return e.getClassName() + "." + e.getMethodName();
    }
}

/*
 * Stand-in for the JPush push SDK's public entry point: a push server commands other machines, so
 * this only keeps the broadcast names the app's receiver reads and records the alias and tags on
 * the device instead of registering them with a server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    // Broadcast actions, as declared for com.lanronor.admin.jpush.MyReceiver in AndroidManifest.xml.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    // Extras attached to those broadcasts.
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Called by the app's Application; with no push server to reach, there is nothing to start. */
    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        setAliasAndTags(context, alias, tags, null);
    }

    /**
     * Stores the alias and tags in the app's SharedPreferences file "jpush" (keys "alias" and
     * "tags"), then reports code 0 to the callback, if one is given.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // Unlike JPush, this checks no alias or tag and reports 0 at once, on the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit();
        editor.putString("alias", alias);
        editor.putStringSet("tags", tags == null ? null : new HashSet<String>(tags));
        editor.commit();
        if (callback != null) {
            callback.onResult(0, alias, tags);
        }
    }
}

/*
 * Stand-in for the JPush push SDK's component helper: shutdown stops this app's push service, and
 * no other app's services are woken (the list is empty), since this build talks to no push server.
 */
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;
import java.util.List;

public final class ComponentUtil {

    private ComponentUtil() {
    }

    public static void shutdown(Context context) {
        context.stopService(new Intent(context, PushService.class));
    }

    public static List<ComponentName> getWakeupServices(Context context) {
        return new ArrayList<ComponentName>();
    }
}

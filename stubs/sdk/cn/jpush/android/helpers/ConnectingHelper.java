/*
 * Stand-in for the JPush push SDK's connection broadcaster: tells this app's own receiver
 * (com.lanronor.admin.jpush.MyReceiver) that the push connection state changed.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;

public final class ConnectingHelper {

    private ConnectingHelper() {
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state != ConnectionState.DISCONNECTED);
        context.sendBroadcast(intent);
    }
}

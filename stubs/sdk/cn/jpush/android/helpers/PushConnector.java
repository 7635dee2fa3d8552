/*
 * Stand-in for the JPush push SDK's connector: a push server commands other machines, so this
 * opens no connection; every attempt reports to the app's receiver that push is disconnected.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.service.ConnectionState;

public final class PushConnector {

    private PushConnector() {
    }

    public static void connect(Context context, boolean retry, String target, Bundle options, int policy) {
        ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
    }
}

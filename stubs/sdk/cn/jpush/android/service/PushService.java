/*
 * Stand-in for the JPush push SDK's background service: a push server commands other machines, so
 * this service opens no connection to one. It only has the members PushServiceHandler and
 * ServiceWakeupTask use; without a server there are no messages to fetch, publish or acknowledge.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.PushConnector;
import cn.jpush.protocol.model.outbound.Request;

public class PushService extends Service {

    private static final String TAG = "PushService";

    /* Push server address ("host:port"), connection options and policy; none is configured here. */
    static String connectionTarget;
    static Bundle connectionOptions;
    static int connectionPolicy;

    Bundle connectionParams;

    final RequestManager requestManager = new RequestManager();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void h_connect(Bundle params) {
        connectionParams = params;
        PushConnector.connect(getApplicationContext(), false, connectionTarget, connectionOptions, connectionPolicy);
    }

    void restartConnection() {
        ServiceState.connectionId.set(0);
        h_connect(connectionParams);
    }

    void h_checkConnection() {
        if (ServiceState.connectionId.get() == 0) {
            h_connect(connectionParams);
        }
    }

    void h_onNetworkStateChanged(boolean connected) {
        if (connected) {
            h_connect(connectionParams);
        } else {
            ServiceState.connectionId.set(0);
            ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);
        }
    }

    void h_newMessage(long messageID) {
        Log.d(TAG, "new message " + messageID + ": no push server to fetch it from");
    }

    void h_publish(long messageID) {
        Log.d(TAG, "publish " + messageID + ": no push server to publish to");
    }

    void h_sendMessageSuccess(long messageID, int code) {
        Log.d(TAG, "message " + messageID + " sent, code " + code);
    }

    void h_timeout(long messageID) {
        Log.d(TAG, "message " + messageID + " timed out");
    }

    /** Sends requests over the push connection; there is none, so requests are dropped. */
    static final class RequestManager {

        void send(long connectionId, Request request) {
            Log.w(TAG, "request dropped, no push connection (id " + connectionId + ")");
        }

        void onRequestTimeout(long requestId) {
            Log.d(TAG, "request " + requestId + " timed out");
        }

        void onRequestAcked(long requestId) {
            Log.d(TAG, "request " + requestId + " acked");
        }
    }
}

package com.lanronor.admin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class ConnectionUtil {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean hasInternet(Context context) {
        // No connectivity service is treated the same as no network.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null. A network that exists but is still connecting also counts
        // as offline.
        return info != null && info.isConnected();
    }
}

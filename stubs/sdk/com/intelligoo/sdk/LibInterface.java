/*
 * Stand-in for the Intelligoo Bluetooth door-lock SDK's callback holder: a lock is hardware, so
 * this only declares the callback through which LibDevModel.openDoor reports its result.
 */
package com.intelligoo.sdk;

import android.os.Bundle;

public interface LibInterface {

    /** Result of a door operation: 0 opened, 48 timed out, anything else failed. */
    interface ManagerCallback {
        void setResult(int result, Bundle data);
    }
}

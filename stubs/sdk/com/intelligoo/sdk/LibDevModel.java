/*
 * Stand-in for the Intelligoo Bluetooth door-lock SDK's device model: a lock is hardware and there
 * is no Bluetooth hardware here, so a scan finds no device and an open attempt gets no answer from
 * the lock (result 48, timed out). Results arrive through the callbacks on the main thread.
 */
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;

public class LibDevModel {

    private static final int RESULT_TIMEOUT = 48;

    /** The lock's serial, Bluetooth address and the key it checks. */
    public String devSn;
    public String devMac;
    public String eKey;

    /** Returns 0 when the attempt started; the outcome is then passed to the callback. */
    public static int openDoor(Context context, LibDevModel model, final LibInterface.ManagerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(RESULT_TIMEOUT, new Bundle());
            }
        });
        return 0;
    }

    /**
     * Returns 0 when the scan started. With autoTimeOut the scan ends after scanTimeOut ms,
     * otherwise at once; either way it reports an empty list, as no device is in range.
     */
    public static int scanDeviceSort(Context context, boolean autoTimeOut, int scanTimeOut, final ScanCallBackSort callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(new ArrayList<Map<String, Integer>>());
            }
        }, autoTimeOut ? scanTimeOut : 0);
        return 0;
    }
}

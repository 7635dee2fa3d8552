/*
 * Stand-in for the Intelligoo Bluetooth door-lock SDK's scan callback: onScanResult gets the
 * devices found (one map of serial to signal strength per device), onScanResultAtOnce each device
 * as it is seen.
 */
package com.intelligoo.sdk;

import java.util.ArrayList;
import java.util.Map;

public interface ScanCallBackSort {

    void onScanResult(ArrayList<Map<String, Integer>> listDict);

    void onScanResultAtOnce(String devSn, int rssi);
}

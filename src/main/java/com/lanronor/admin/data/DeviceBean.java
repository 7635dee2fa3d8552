package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * One door-lock device the user may open, as the door-lock cloud lists it: its serial, name, the
 * Bluetooth address and the key the lock checks.
 */
public class DeviceBean implements Serializable {

    /**
     * Gson fills these by field name in reqDeviceList, so a renamed field no longer receives its
     * key.
     */
    private String devSn;
    private String devName;
    private String devMac;
    private String eKey;

    public String getDevSn() {
        return devSn;
    }

    /**
     * The only setter; the other fields come from the reply alone.
     */
    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getEKey() {
        return eKey;
    }
}

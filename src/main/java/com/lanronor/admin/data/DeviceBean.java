package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * One door-lock device the user may open, as the door-lock cloud lists it.
 */
public class DeviceBean implements Serializable {

    private String devSn;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }
}

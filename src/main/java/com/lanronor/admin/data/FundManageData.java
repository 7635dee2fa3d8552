/*
 * Holds one room's fund record as strings: where the room is, whose it is, when the fund was
 * handed in and the amount in money2. Nothing here assigns the fields, so each getter returns null
 * until they are filled, and Serializable lets the record ride in an Intent extra.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * The room's maintenance fund, as fundManage.Get returns it; FragmentMy passes it to FundManage.
 */
public class FundManageData implements Serializable {

    private String projectName;
    private String buildingName;
    private String unit;
    private String roomName;
    private String userName;
    private String handInDate;
    private String money2;

    public String getProjectName() {
        return projectName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHandInDate() {
        return handInDate;
    }

    public String getMoney2() {
        return money2;
    }
}

/*
 * Describes one room as strings: its id and its project, building, unit, floor and room name, the
 * user's relationType to it, two areas and a position. Nothing here assigns the fields, so any
 * value the source left out reads back as null, and Serializable lets a room be passed whole in an
 * Intent.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * One room of the signed-in user, as user.roomList returns it; DrawerView lists these and stores
 * the picked one in MyShared.
 */
public class RoomListData implements Serializable {

    private String roomId;
    private String projectId;
    private String projectName;
    private String buildingName;
    private String unit;
    private String floor;
    private String roomName;
    private String relationType;
    private String area1;
    private String area2;
    /**
     * lng and lat are text, so parse them before using them as coordinates, and expect null when
     * they were never filled.
     */
    private String lng;
    private String lat;

    public String getRoomId() {
        return roomId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnit() {
        return unit;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getArea1() {
        return area1;
    }

    public String getArea2() {
        return area2;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}

/*
 * Holds one MoneyMangerListData fee row as twenty-four String fields for the fee, its dates and
 * the room it belongs to, plus a boolean selection flag. Setters store values as given and getters
 * return them unchanged. No amount, date or status is parsed or checked here, so every conversion
 * is left to the caller. The selected flag is the only field with a non-null default.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * The annotation only silences the serialVersionUID warning. The JVM still computes a UID from the
 * class shape, so changing the fields breaks reading of earlier serialized copies.
 */
@SuppressWarnings("serial")
public class MoneyMangerListData implements Serializable {
    private String id;
    private String feeCata;
    /**
     * feeCata and feeCataId are stored separately, so changing one does not update the other.
     */
    private String feeCataId;
    /**
     * needAmt, realAmt and realNeedamt are three independent text amounts that nothing keeps
     * consistent. Adding them needs parsing first, since as strings "12.50" plus "3" would
     * concatenate to "12.503".
     */
    private String needAmt;
    private String realAmt;
    private String about;
    /**
     * feeStartDate and feeEndDate are never compared here, so an end date before the start date is
     * accepted as given.
     */
    private String feeStartDate;
    private String feeEndDate;
    private String startDate;
    private String payDate;
    private String status;
    private String addDate;
    private String projectId;
    private String buildingId;
    /**
     * projectName and buildingName sit beside projectId and buildingId, and the class never looks
     * one up from the other.
     */
    private String projectName;
    private String buildingName;
    private String unit;
    private String floorNum;
    private String roomCode;
    private String roomNum;
    private String payWay;
    /**
     * roomId, roomCode, roomNum and roomName are four separate strings for the room, and none is
     * derived from the others.
     */
    private String roomId;
    private String realNeedamt;
    private String roomName;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRealNeedamt() {
        return realNeedamt;
    }

    public void setRealNeedamt(String realNeedamt) {
        this.realNeedamt = realNeedamt;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setFeeCata(String feeCata) {
        this.feeCata = feeCata;
    }

    public void setFeeCataId(String feeCataId) {
        this.feeCataId = feeCataId;
    }

    public void setNeedAmt(String needAmt) {
        this.needAmt = needAmt;
    }

    public void setRealAmt(String realAmt) {
        this.realAmt = realAmt;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setFeeStartDate(String feeStartDate) {
        this.feeStartDate = feeStartDate;
    }

    public void setFeeEndDate(String feeEndDate) {
        this.feeEndDate = feeEndDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getId() {
        return id;
    }

    public String getFeeCata() {
        return feeCata;
    }

    public String getFeeCataId() {
        return feeCataId;
    }

    public String getNeedAmt() {
        return needAmt;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public String getAbout() {
        return about;
    }

    public String getFeeStartDate() {
        return feeStartDate;
    }

    public String getFeeEndDate() {
        return feeEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getStatus() {
        return status;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getBuildingId() {
        return buildingId;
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

    public String getFloorNum() {
        return floorNum;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getPayWay() {
        return payWay;
    }

    /**
     * selected starts false on every new instance. It is not transient, so serialization writes
     * and restores it with the rest of the row, and a deserialized copy keeps the selection it had
     * when saved.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this setter changes selected, and the only read of it is isSelected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

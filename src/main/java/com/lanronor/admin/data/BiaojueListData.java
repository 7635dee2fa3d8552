/*
 * Carries one BiaojueListData record as eighteen String fields, each with a setter and a getter,
 * and does no parsing, checking or derivation. Fields can be set in any order, any field never set
 * stays null, and each getter returns exactly the reference last stored. The class implements
 * Serializable without declaring a serialVersionUID, so the JVM derives one from the class shape,
 * and adding, removing or renaming a field makes earlier serialized copies unreadable.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

public class BiaojueListData implements Serializable{

    private String id;
    private String cataName;
    private String cont;
    private String startDate;
    private String endDate;
    private String status;
    private String pubDate;
    /**
     * The member counts are text, so comparing them needs parsing first: as strings "10" sorts
     * before "9". Nothing here ties totalMemberCount to the read, yes or no counts.
     */
    private String totalMemberCount;
    private String hasReadMemberCount;
    private String yesMemberCount;
    private String noMemberCount;
    /**
     * toUserPhones and toRoomIds each hold a single string, so any list packed inside them must be
     * split by the caller.
     */
    private String toUserPhones;
    private String toRoomIds;
    /**
     * Anything that binds by field name sees ProjectID and ProjectName exactly as written. Bean
     * introspection over getProjectID and getProjectName reports them as projectID and
     * projectName, so the two styles of mapping expect different keys.
     */
    private String ProjectID;
    private String ProjectName;
    private String title;
    private String voteStatus;
    /**
     * start is kept apart from startDate, and the class never relates the two.
     */
    private String start;

    public void setId(String id) {
        this.id = id;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setTotalMemberCount(String totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public void setHasReadMemberCount(String hasReadMemberCount) {
        this.hasReadMemberCount = hasReadMemberCount;
    }

    public void setYesMemberCount(String yesMemberCount) {
        this.yesMemberCount = yesMemberCount;
    }

    public void setNoMemberCount(String noMemberCount) {
        this.noMemberCount = noMemberCount;
    }

    public void setToUserPhones(String toUserPhones) {
        this.toUserPhones = toUserPhones;
    }

    public void setToRoomIds(String toRoomIds) {
        this.toRoomIds = toRoomIds;
    }

    public void setProjectID(String ProjectID) {
        this.ProjectID = ProjectID;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getId() {
        return id;
    }

    public String getCataName() {
        return cataName;
    }

    public String getCont() {
        return cont;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTotalMemberCount() {
        return totalMemberCount;
    }

    public String getHasReadMemberCount() {
        return hasReadMemberCount;
    }

    public String getYesMemberCount() {
        return yesMemberCount;
    }

    public String getNoMemberCount() {
        return noMemberCount;
    }

    public String getToUserPhones() {
        return toUserPhones;
    }

    public String getToRoomIds() {
        return toRoomIds;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteStatus() {
        return voteStatus;
    }

    public String getStart() {
        return start;
    }
}

/*
 * Holds one circle (group) record as a plain serializable bean. Every field is a String, and each
 * has a getter and setter that read or replace it with no validation. Fields that were never set
 * stay null. Counts and status codes arrive and stay as text, so callers must parse or compare
 * them as strings.
 */
package com.lanronor.circle.Data;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization, for example as
 * an Intent extra, since every field is a String.
 */
public class CommunityData implements Serializable{
	private String adminId; //用户ID
	private String id; //圈子ID
    private String groupName; //圈子名称
    private String picGuid; //图片编码
    private String about; //简介
    private String bbsRuleDetail; //发帖规则
    private String projectId; //项目ID
    private String bbsUserId; //创建人用户ID
    private String createDate; //创建时间
    /**
     * Kept as text, so the topic count must be parsed before any arithmetic or numeric comparison.
     */
    private String topicCount; //话题数量
    /**
     * Also text, with the same parsing duty as topicCount.
     */
    private String watchCount; //关注数量
    /**
     * Compared as a string, so a check for the code 1 must compare against "1" rather than an int.
     */
    private String status; //状态(0;未审核;1:已审核;2:审核不通过 3:待处理 4:拒绝)
    /**
     * A single string, not a collection, so splitting it into separate nicknames is left to
     * whoever reads the field.
     */
    private String adminNickNameList; //管理员:昵称集合
    private String picUrl; //介绍图片
    private String checkMemo;//操作备注
    private String checkTime;//否决时间
    private String watchId;

    public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPicGuid() {
        return picGuid;
    }

    public void setPicGuid(String picGuid) {
        this.picGuid = picGuid;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getBbsRuleDetail() {
        return bbsRuleDetail;
    }

    public void setBbsRuleDetail(String bbsRuleDetail) {
        this.bbsRuleDetail = bbsRuleDetail;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getBbsUserId() {
        return bbsUserId;
    }

    public void setBbsUserId(String bbsUserId) {
        this.bbsUserId = bbsUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdminNickNameList() {
        return adminNickNameList;
    }

    public void setAdminNickNameList(String adminNickNameList) {
        this.adminNickNameList = adminNickNameList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCheckMemo() {
        return checkMemo;
    }

    public void setCheckMemo(String checkMemo) {
        this.checkMemo = checkMemo;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

	public String getWatchId() {
		return watchId;
	}

	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}
    
}

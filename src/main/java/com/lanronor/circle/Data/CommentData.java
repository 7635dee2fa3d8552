/*
 * Holds one comment record as a plain serializable bean. Every field is a String except
 * headUrlDatas, which is a list of StarUserHeadData. Each field has a getter and setter that read
 * or replace it with no checks or conversion, so a field that was never set stays null. Values
 * that look numeric or boolean, such as starCount, relyCount, isBest and adminId, stay text, and
 * whoever reads them must parse or compare them.
 */
package com.lanronor.circle.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance go through Java object serialization, for example as
 * an Intent extra. That only succeeds if headUrlDatas holds a serializable List implementation at
 * run time.
 */
public class CommentData implements Serializable{
	private String id; //评论ID
	private String projectId; //项目ID
    private String groupId; //圈子ID
    private String cont; //评论内容
    private String picGuid; //图片guid
    private String pubDate; //发布日期时间
    private String bbsUserId; //评论人ID
    private String nickName; //昵称
    private String sex; //性别 
    private String status; //评论状态(0;新评论;1:新回复;2:分享)
    /**
     * Kept as text, so a value such as "12" must be parsed before it can be compared or
     * incremented.
     */
    private String starCount; //赞次数
    /**
     * Also text, with the same parsing duty as starCount.
     */
    private String relyCount; //回复次数
    private String tagsList; //标签
    private String phone; //手机号码
    /**
     * imgUrls is one string, not a collection; the comment screen splits it on ",".
     */
    private String imgUrls; //map<string,string>集合:图片链接,以分号结尾,如：http://localhost/000.jpg;http://localhost/111.jpg;
    private String groupName; //圈子名称
    private String starId; //赞ID
    private String adminId; //是否管理员(0:不是;1:是)
    private String headUrl; //用户头像URL
	/**
	 * Unlike headUrl, which is a single string, this holds a list of StarUserHeadData entries.
	 */
	private List<StarUserHeadData> headUrlDatas;//用户头像URL
	private String isBest; //是否精品(0:不是;1:是)
	private String isTop;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getPicGuid() {
		return picGuid;
	}
	public void setPicGuid(String picGuid) {
		this.picGuid = picGuid;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public String getBbsUserId() {
		return bbsUserId;
	}
	public void setBbsUserId(String bbsUserId) {
		this.bbsUserId = bbsUserId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStarCount() {
		return starCount;
	}
	public void setStarCount(String starCount) {
		this.starCount = starCount;
	}
	public String getRelyCount() {
		return relyCount;
	}
	public void setRelyCount(String relyCount) {
		this.relyCount = relyCount;
	}
	public String getTagsList() {
		return tagsList;
	}
	public void setTagsList(String tagsList) {
		this.tagsList = tagsList;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getAdminId() {
		return adminId;
	}
	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	/**
	 * Returns the stored list itself, so a caller that changes it changes this record.
	 */
	public List<StarUserHeadData> getHeadUrlDatas() {
		return headUrlDatas;
	}
	/**
	 * Stores the caller's list by reference without copying, so later changes to that list show
	 * through getHeadUrlDatas.
	 */
	public void setHeadUrlDatas(List<StarUserHeadData> headUrlDatas) {
		this.headUrlDatas = headUrlDatas;
	}
	public String getIsBest() {
		return isBest;
	}
	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	
	
}

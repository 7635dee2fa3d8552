/*
 * Holds one NewsListData item in twelve String fields, with getters and setters that store and
 * return values as given. Fields are declared in two groups, source first and the rest after its
 * accessors. Java still sets all of them to null at construction, wherever they appear.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * 新闻表头
 *
 */
@SuppressWarnings("serial")
public class NewsListData implements Serializable{
    private String source;



    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


	/**
	 * readId is kept apart from id, so setting one never affects the other.
	 */
	private String readId;
	private String id;
	private String infoType;
	private String newsCata;
	private String pubUserid;
	private String createTime;
	/**
	 * isTop is a String rather than a boolean, so any test of it is a string comparison done by
	 * the caller.
	 */
	private String isTop;
	private String summary;
	/**
	 * toUser is one string, so splitting several recipients out of it is left to the caller.
	 */
	private String toUser;
	private String picUrl;
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getReadId() {
		return readId;
	}

	public void setReadId(String readId) {
		this.readId = readId;
	}

	public void setId(String id)
	{
		this.id = id;
	}
	public void setInfoType(String infoType)
	{
		this.infoType = infoType;
	}
	public void setNewsCata(String newsCata)
	{
		this.newsCata = newsCata;
	}
	public void setPubUserid(String pubUserid)
	{
		this.pubUserid = pubUserid;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public void setIsTop(String isTop)
	{
		this.isTop = isTop;
	}
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	public void setToUser(String toUser)
	{
		this.toUser = toUser;
	}
	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public String getId()
	{
		return id;
	}
	public String getInfoType()
	{
		return infoType;
	}
	public String getNewsCata()
	{
		return newsCata;
	}
	public String getPubUserid()
	{
		return pubUserid;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public String getIsTop()
	{
		return isTop;
	}
	public String getSummary()
	{
		return summary;
	}
	public String getToUser()
	{
		return toUser;
	}
	public String getPicUrl()
	{
		return picUrl;
	}
}

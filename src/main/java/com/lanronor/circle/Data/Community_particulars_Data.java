/*
 * Holds one topic row as filled from the server's JSON. All fields are Strings, counts included.
 * Only starCount, relyCount and starId have setters, so these are the only fields a screen can
 * change after parsing.
 */
package com.lanronor.circle.Data;

/** One topic of a circle list (bbsTopic.List, bbsTopic.ListForUser). */
public class Community_particulars_Data {
    private String id;
    private String groupId;
    private String groupName;
    private String bbsUserId;
    private String nickName;
    private String headUrl;
    private String sex;
    private String cont;
    private String pubDate;
    /**
     * tagsList and imgUrls are each a single String, not a parsed list.
     */
    private String tagsList;
    private String imgUrls;
    /**
     * Counts are text; a screen changing them has to parse and format them itself.
     */
    private String starCount;
    private String relyCount;
    /**
     * Settable alongside starCount, so a like can update both on the same object.
     */
    private String starId;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBbsUserId() {
        return bbsUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getCont() {
        return cont;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTagsList() {
        return tagsList;
    }

    public String getImgUrls() {
        return imgUrls;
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

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }
}

package com.lanronor.circle.Data;

/** A comment or like on one of my topics, as the info centre lists it. */
public class FragmentCommentData {
    /**
     * The field names are the JSON keys. Renaming one leaves it null after parsing.
     */
    private String id;
    private String topicId;
    private String nickName;
    private String headUrl;
    private String con;
    private String createTime;
    /**
     * isRead stays the server's String. Nothing here turns it into a boolean.
     */
    private String isRead;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCon() {
        return con;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }
}

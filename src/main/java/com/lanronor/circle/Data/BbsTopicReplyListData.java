/*
 * Holds one reply to a topic as filled from the server's JSON. Every field is a String with only a
 * getter, so nothing in this class changes a reply after parsing.
 */
package com.lanronor.circle.Data;

/** One reply of a topic (bbsTopicReply.List); relyId "0" answers the topic, otherwise the reply of toNickName. */
public class BbsTopicReplyListData {
    private String id;
    private String bbsUserId;
    private String nickName;
    private String headUrl;
    /**
     * cont is the reply's text.
     */
    private String cont;
    private String createTime;
    /**
     * Kept as a String and compared as text, so "0" is a string value, not a number.
     */
    private String relyId;
    private String toNickName;

    public String getId() {
        return id;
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

    public String getCont() {
        return cont;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRelyId() {
        return relyId;
    }

    public String getToNickName() {
        return toNickName;
    }
}

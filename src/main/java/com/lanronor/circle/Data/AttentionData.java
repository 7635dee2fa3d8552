package com.lanronor.circle.Data;

/** One user in a following or followers list (bbsUser.WatchList, bbsUser.FansList). */
public class AttentionData {
    /**
     * The field names are the JSON keys. Renaming one leaves it null after parsing.
     */
    private String bbsUserId;
    private String nickName;
    private String headUrl;
    private String createTime;

    public String getBbsUserId() {
        return bbsUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}

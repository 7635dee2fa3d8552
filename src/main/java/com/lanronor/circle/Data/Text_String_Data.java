/*
 * Holds one private message as filled from the server's JSON. Being Serializable, it can be put
 * into an Intent extra whole.
 */
package com.lanronor.circle.Data;

import java.io.Serializable;

/** One private message (bbsUserMsg lists). */
public class Text_String_Data implements Serializable {
    private String id;
    private String bbsUserId;
    private String nickName;
    private String headUrl;
    private String con;
    private String createTime;
    /**
     * isRead is kept as the raw string, not a boolean.
     */
    private String isRead;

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

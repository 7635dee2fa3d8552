/*
 * Holds one sent message row with the recipient's id, name and picture. It is Serializable so it
 * can be passed in an Intent extra.
 */
package com.lanronor.circle.Data;

import java.io.Serializable;

/** One private message I sent, with the user it went to (bbsUserMsg.ListFromMe). */
public class Wo_sixin_Data implements Serializable {
    private String bbsUserId;
    private String nickName;
    private String headUrl;
    private String con;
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

    public String getCon() {
        return con;
    }

    public String getCreateTime() {
        return createTime;
    }
}

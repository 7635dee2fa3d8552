/*
 * Holds one report entry as filled from the server's JSON. Every field is a String with only a
 * getter.
 */
package com.lanronor.circle.Data;

/** One report on my topic or reply (bbsTopicAlert.List). */
public class JuBaoData {
    private String id;
    private String topicId;
    /**
     * relyId and idType are kept as plain strings with no parsing.
     */
    private String relyId;
    private String idType;
    private String nickName;
    private String headUrl;
    private String sex;
    private String alertReason;
    private String alertDate;
    /**
     * status is kept as the raw string the server sends.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getRelyId() {
        return relyId;
    }

    public String getIdType() {
        return idType;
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

    public String getAlertReason() {
        return alertReason;
    }

    public String getAlertDate() {
        return alertDate;
    }

    public String getStatus() {
        return status;
    }
}

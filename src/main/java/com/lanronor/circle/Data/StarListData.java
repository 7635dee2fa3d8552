/*
 * Holds one liker row for the StarList screen: nickname, head picture and like date, each a
 * String.
 */
package com.lanronor.circle.Data;

/** One user who liked a topic (bbsTopic.StarList). */
public class StarListData {
    private String nickName;
    private String headUrl;
    private String starDate;

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getStarDate() {
        return starDate;
    }
}

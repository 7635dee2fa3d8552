/*
 * Holds one service guide as strings: its title, its body text in con, its creation time and a
 * picture path. Nothing here assigns the fields, so missing ones read as null.
 */
package com.lanronor.admin.data;

/**
 * One service guide, as commInfo.ServiceGuideList returns it.
 */
public class fingerpost_Data {

    private String title;
    private String con;
    private String createTime;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getCon() {
        return con;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicUrl() {
        return picUrl;
    }
}

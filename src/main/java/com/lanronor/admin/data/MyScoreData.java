/*
 * Holds one complaint as strings: who filed it, its category, when it was filed, its text in con
 * and the answer in reCon. Nothing here assigns them, so each getter returns null until they are
 * filled.
 */
package com.lanronor.admin.data;

/**
 * One of my complaints, as suggestion.List returns it; status "1" means handled.
 */
public class MyScoreData {

    private String name;
    private String cata;
    private String createTime;
    private String con;
    private String reCon;
    private String status;

    public String getName() {
        return name;
    }

    public String getCata() {
        return cata;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCon() {
        return con;
    }

    public String getReCon() {
        return reCon;
    }

    public String getStatus() {
        return status;
    }
}

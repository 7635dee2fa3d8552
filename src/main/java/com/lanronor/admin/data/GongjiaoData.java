package com.lanronor.admin.data;

/** A bus stop around the project (projectAround.List): its name and the lines that stop there. */
public class GongjiaoData {
    private String title;
    /**
     * The lines that stop here, as one piece of text.
     */
    private String des;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}

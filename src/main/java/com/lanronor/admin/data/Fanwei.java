package com.lanronor.admin.data;

/** One service scope of a repair (listDate.serviceScopeList), shown by its text. */
public class Fanwei {
    private String txt;

    public String getTxt() {
        return txt;
    }
}

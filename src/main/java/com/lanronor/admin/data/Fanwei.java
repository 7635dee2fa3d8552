package com.lanronor.admin.data;

/**
 * One repair category of listDate.serviceScopeList; CreateRepair offers their txt in its picker.
 */
public class Fanwei {

    /**
     * The category text itself, shown as is in CreateRepair's picker.
     */
    private String txt;

    public String getTxt() {
        return txt;
    }
}

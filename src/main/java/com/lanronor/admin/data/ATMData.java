package com.lanronor.admin.data;

/** A place around the project (projectAround.List), with the name of its category. */
public class ATMData {
    private String title;
    private String des;
    private String phone;
    /**
     * Category name as plain text; no field here has a setter.
     */
    private String cataName;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getPhone() {
        return phone;
    }

    public String getCataName() {
        return cataName;
    }
}

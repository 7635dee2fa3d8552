/*
 * Holds one nearby bank as strings: its name in title, a description and a phone number.
 */
package com.lanronor.admin.data;

/** A bank around the project (projectAround.List). */
public class YinhangData {
    private String title;
    private String des;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getPhone() {
        return phone;
    }
}

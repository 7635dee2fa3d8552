package com.lanronor.admin.data;

import java.io.Serializable;

/** One number of a phone-book category (the "phoneList" items of project.CommPhoneList). */
public class phoneListData implements Serializable {
    /**
     * Both fields are Strings, which keeps the declared Serializable valid.
     */
    private String title;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }
}

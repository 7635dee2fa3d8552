package com.lanronor.admin.data;

/** One number of the estate's phone list (project.PhoneList). */
public class UsePhoneListData {
    private String title;
    /**
     * The number as text, so leading zeros and dashes are kept.
     */
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }
}

package com.lanronor.admin.Contacts;

/** A contact of the phone's address book, with the letter it is sorted and grouped under. */
public class PhoneInfo {
    /**
     * Null when the contact has no stored name, as nothing in this class sets a default.
     */
    private String name;
    private String checkStatus;
    /**
     * Boxed, unlike photoid, so getContactid can return null.
     */
    private Long contactid;
    private long photoid;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public Long getContactid() {
        return contactid;
    }

    public long getPhotoid() {
        return photoid;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}

/*
 * Holds one of the user's sign-ups as strings: the activity's id, its title and dates, when the
 * user signed up, and the memberQuantity count. Nothing here assigns the fields, so every getter
 * returns null until they are filled.
 */
package com.lanronor.admin.data;

/**
 * One of the user's activity sign-ups (bbsActivity.SignList); status "0" pending, "1" accepted,
 * "2" refused.
 */
public class My_Huodong_Data {
    private String activityId;
    private String title;
    private String startDate;
    private String endDate;
    private String signDate;
    private String memberQuantity;
    private String status;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getMemberQuantity() {
        return memberQuantity;
    }

    public String getStatus() {
        return status;
    }
}

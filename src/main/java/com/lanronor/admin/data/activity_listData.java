package com.lanronor.admin.data;

/**
 * One community activity of bbsActivity.ListForUser. mySignStatus is the state of the user's own
 * sign-up ("-1" none, "0" pending, "1" accepted, "2" refused); signStatus tells whether sign-up is
 * open ("0" not yet, "1" open, "2" closed).
 */
public class activity_listData {
    private String id;
    private String title;
    private String startDate;
    private String signStartDate;
    private String signEndDate;
    private String picUrl;
    /**
     * A string code; "-1" means no sign-up yet, which is not the same as "0" pending.
     */
    private String mySignStatus;
    /**
     * Whether sign-up is open at all, apart from the user's own state above.
     */
    private String signStatus;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMySignStatus() {
        return mySignStatus;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getStatus() {
        return status;
    }
}

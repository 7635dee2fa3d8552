package com.lanronor.admin.data;

/**
 * One estate information item (commInfo.List): its id opens CommInfoShow.aspx.
 */
public class FalvData {
    /**
     * The id CommInfoShow.aspx is opened with; MeetingPubListData reuses this field.
     */
    private String id;
    private String title;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}

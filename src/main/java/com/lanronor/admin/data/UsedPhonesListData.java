/*
 * Groups a list of phoneListData entries under cataName, cataId and num.
 */
package com.lanronor.admin.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsedPhonesListData implements Serializable {
    private String cataName;

    public String getCataName() {

        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getCataId() {
        return cataId;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    private String cataId;
    /**
     * num is a separate string, and nothing keeps it equal to the list size.
     */
    private String num;
    /**
     * Starts as an empty list, so the getter returns non-null until null is set. The getter
     * returns this same list and the setter keeps the caller's list, so outside changes show up
     * here.
     */
    private List<phoneListData> phoneListDatas = new ArrayList<phoneListData>();

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<phoneListData> getPhoneListDatas() {
        return phoneListDatas;
    }

    public void setPhoneListDatas(List<phoneListData> phoneListDatas) {
        this.phoneListDatas = phoneListDatas;
    }
}

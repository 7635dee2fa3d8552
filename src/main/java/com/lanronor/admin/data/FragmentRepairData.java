/*
 * Carries one repair order as plain strings: its number and category, the problem, the contacts,
 * the payment and the time of each stage, and the picture paths. Nothing in the class assigns the
 * fields, so each getter returns whatever was filled in, or null for a field that never was. Being
 * Serializable lets a whole order travel in an Intent or Bundle to the screen that shows it.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * One repair order, as repairOrder.listForUser and repairOrder.view return it; HouseInfoListAdd
 * lists these and CreateRepairDetailMsg shows one.
 */
public class FragmentRepairData implements Serializable {

    private String id;
    private String orderNum;
    private String serviceCata;
    private String repairDes;
    private String address;
    private String contacts;
    private String phone;
    private String userPhone;
    private String orderStatus;
    private String payStatus;
    /**
     * Money and times are kept as the text received, so parse them before any arithmetic or
     * comparison.
     */
    private String payMoney;
    private String payWay;
    private String createTime;
    private String checkTime;
    private String servicesUserPhone;
    /**
     * The field is spelled takeingTime while its getter is getTakingTime, so renaming the field
     * changes the name that any field-based mapping looks for.
     */
    private String takeingTime;
    private String completeTime;
    private String commentTime;
    private String imgUrls;

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getServiceCata() {
        return serviceCata;
    }

    public String getRepairDes() {
        return repairDes;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getServicesUserPhone() {
        return servicesUserPhone;
    }

    public String getTakingTime() {
        return takeingTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getImgUrls() {
        return imgUrls;
    }
}

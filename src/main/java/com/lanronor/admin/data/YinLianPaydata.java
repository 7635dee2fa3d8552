/*
 * Holds one YinLianPaydata request as twenty-five String fields, each with a getter and setter
 * that store and return the value as given. Nothing is computed, validated or ordered inside the
 * class: amounts, times and the sign field hold whatever the caller put there, and any field left
 * unset is null. Getter and setter names follow the field spellings exactly, such as custommerid
 * and swtichacc, so anything mapping by property name uses those spellings. It declares no
 * serialVersionUID, so changing the field set breaks reading of earlier serialized copies.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

public class YinLianPaydata implements Serializable {
    private String accountid;
    private String attach;
    /**
     * attachamount, orderamount and productamount are three independent text amounts, and the
     * class does not check that they add up. Summing them needs parsing first, since as strings
     * "1" and "2" concatenate to "12".
     */
    private String attachamount;
    private String backmerchanturl;
    private String busitype;
    private String curtype;
    private String custommerid;
    /**
     * divdetails is a single string, so any structure inside it is built and read outside this
     * class.
     */
    private String divdetails;
    /**
     * merchantid and submerchantid are separate values, and neither is filled from the other.
     */
    private String merchantid;
    private String merchantpwd;
    private String orderamount;
    private String orderreqtransseq;
    private String orderseq;
    /**
     * ordertime and ordervaliditytime are stored as text in whatever format the caller chose, and
     * nothing here parses them or checks their range.
     */
    private String ordertime;
    private String ordervaliditytime;
    private String productamount;
    private String productdesc;
    private String productid;
    private String service;
    /**
     * sign and signtype are not linked to any other field, so setting a field after sign does not
     * update sign.
     */
    private String sign;
    private String signtype;
    private String subject;
    private String submerchantid;
    private String swtichacc;
    /**
     * userip is stored as given, with no check of its format.
     */
    private String userip;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAttachamount() {
        return attachamount;
    }

    public void setAttachamount(String attachamount) {
        this.attachamount = attachamount;
    }

    public String getBackmerchanturl() {
        return backmerchanturl;
    }

    public void setBackmerchanturl(String backmerchanturl) {
        this.backmerchanturl = backmerchanturl;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getCurtype() {
        return curtype;
    }

    public void setCurtype(String curtype) {
        this.curtype = curtype;
    }

    public String getCustommerid() {
        return custommerid;
    }

    public void setCustommerid(String custommerid) {
        this.custommerid = custommerid;
    }

    public String getDivdetails() {
        return divdetails;
    }

    public void setDivdetails(String divdetails) {
        this.divdetails = divdetails;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getMerchantpwd() {
        return merchantpwd;
    }

    public void setMerchantpwd(String merchantpwd) {
        this.merchantpwd = merchantpwd;
    }

    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getOrderreqtransseq() {
        return orderreqtransseq;
    }

    public void setOrderreqtransseq(String orderreqtransseq) {
        this.orderreqtransseq = orderreqtransseq;
    }

    public String getOrderseq() {
        return orderseq;
    }

    public void setOrderseq(String orderseq) {
        this.orderseq = orderseq;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOrdervaliditytime() {
        return ordervaliditytime;
    }

    public void setOrdervaliditytime(String ordervaliditytime) {
        this.ordervaliditytime = ordervaliditytime;
    }

    public String getProductamount() {
        return productamount;
    }

    public void setProductamount(String productamount) {
        this.productamount = productamount;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubmerchantid() {
        return submerchantid;
    }

    public void setSubmerchantid(String submerchantid) {
        this.submerchantid = submerchantid;
    }

    public String getSwtichacc() {
        return swtichacc;
    }

    public void setSwtichacc(String swtichacc) {
        this.swtichacc = swtichacc;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }
}

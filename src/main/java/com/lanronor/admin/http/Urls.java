/*
 * Holds fixed server addresses. Most end in "=" or "action=" so that callers can append an id,
 * action or project value directly.
 */
package com.lanronor.admin.http;

public class Urls {
    /**
     * Callers append the action name after "action=".
     */
    public final static String url = "http://property.example:8001/AppSvr/get.ashx?action=";
    public final static String img_url = "http://property.example:8001/";
    public final static String news_url = "http://property.example:8001/AppSvr/NewsView.aspx?id=";
    public final static String fa_url = "http://property.example:8001/appsvr/CommInfoShow.aspx?id=";
    public final static String news_url1 = "http://property.example:8001/AppSvr/SingelPage.aspx?id=1";
    public final static String news_url2 = "http://property.example:8001/AppSvr/SingelPage.aspx?id=";
    public final static String huodong_url = "http://property.example:8001/AppSvr/Htmlshow.aspx?ActivityId=";
    public final static String new_url = "http://property.example:8001/AppSvr/Htmlshow.aspx?projectId=";
    public final static String huodong_ur2 = "http://property.example:8001/AppSvr/SingelPage.aspx?projectId=0&PageName=业主表决说明";
    public final static String san_url = "http://property.example:8001/AppSvr/CommInfoShow.aspx?id=";
    public final static String wx_url = "http://mall.example/ecmobile/payment/wxpay/beforepay.php";
    /**
     * These two HTTPS addresses use port 9099, the same default port that HttpUtilsBluetooth
     * registers for the https scheme.
     */
    public final static String BluetoothUrl = "https://www.doormaster.me:9099/doormaster/connection";
    public final static String BluetoothUrlRid = "https://www.doormaster.me:9099/doormaster/users/userinfo/rid";
}

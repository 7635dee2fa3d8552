/*
 * Turns numeric status codes received as strings into display text, label images or background
 * colours on TextViews, and starts a plain-text share through the system chooser. Each status
 * method first normalises its input with StringUtils.getString. That way null, empty and the
 * literal "null" all become an empty string that matches no case, and the string switch never sees
 * null.
 */
package com.lanronor.admin.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

public class Params {

    /**
     * The text is cleared before any code check, so a code other than 1, 2 or 3 leaves an empty
     * label over whatever background the view already had.
     */
    public static void setRelationType(String str, TextView textView){
        String type = StringUtils.getString(str);//房屋与人关系
        textView.setText("");
        if (type.equals("1")){
            textView.setBackgroundResource(R.mipmap.tag_yezhu);
        }else if (type.equals("2")){
            textView.setBackgroundResource(R.mipmap.tag_zuhu);
        }else if (type.equals("3")){
            textView.setBackgroundResource(R.mipmap.tag_jiating);
        }
    }

    /**
     * Codes outside -2 to 3 fall through the switch and give an empty string.
     */
    public static String getOrderStatus(String s){
        s = StringUtils.getString(s);
        String msg = "";
        switch (s) {
            case "-2":
                msg="已废单";
                break;
            case "-1":
                msg="已取消";
                break;
            case "0":
                msg="抢单中";
                break;
            case "1":
                msg="已接单";
                break;
            case "2":
                msg = "已完成";
                break;
            case "3":
                msg = "已评论";
                break;
        }
        return msg;
    }

    /**
     * An unmatched code changes neither text nor colour, and with isBg false only the text is set.
     * Codes 1 and 2 use the same background colour.
     */
    public static void setStatus(String str, TextView textView,boolean isBg){
        String status = StringUtils.getString(str);
        switch (status) {
            case "0":
                textView.setText("待审");
                if (isBg) textView.setBackgroundColor(Color.parseColor("#FF0000"));
                break;
            case "1":
                textView.setText("正常");
                if (isBg) textView.setBackgroundColor(Color.parseColor("#1ABD6C"));
                break;
            case "2":
                textView.setText("禁用");
                if (isBg) textView.setBackgroundColor(Color.parseColor("#1ABD6C"));
                break;
        }
    }

    public static void share(Context mContext,String content){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,content);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"分享");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is started with the title "share", separate from the EXTRA_SUBJECT set
        // above; mContext must be able to start activities.
        mContext.startActivity(Intent.createChooser(shareIntent,"share"));
    }


}

/*
 * Reads the pixel size of an activity's default display. The static displayWidth and displayHeight
 * fields are not set by these methods.
 */
package com.lanronor.admin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * @说明 管理器
 */
public class Manager {
	/**屏幕宽度**/
	public static int displayWidth;
    /**屏幕高度**/
	public static int displayHeight;
	
	 /**
     * 获取屏幕的尺寸大小
     * 
     * @param activity
     * @return 返回int[]{宽,高}
     */
	@SuppressLint("NewApi")
    public static int[] getScreenSize(Activity activity) {
        int height = 0;
        int width = 0;
        
        int[] size = new int[2];// 0为width 1为height
        
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point out = new Point();
        
        // getSize reports the area available to the app, which can leave out system bars.
        display.getSize(out);
        width = out.x;
        height = out.y;

        size[0] = width;
        size[1] = height;
        return size;
    }
    
    /**
     * 屏幕宽度乘以给定的值
     * @param activity
     * @param percent
     * @return
     */
    public static int getScreenWidthPercent(Activity activity, int percent) {
        int[] size = getScreenSize(activity);
        int width = size[0];
        // The width is multiplied by percent with no division by 100, so a width of 1080 and
        // percent 50 give 54000.
        return width * percent;
    }


}

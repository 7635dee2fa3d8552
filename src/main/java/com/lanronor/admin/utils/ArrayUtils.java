/*
 * Holds shared constant arrays of Chinese text labels, each array an ordered set of options kept
 * in one place.
 */
package com.lanronor.admin.utils;

/**
 * @说明 数组
 */
public class ArrayUtils {

	public static final String[] repaircategory = new String[] { "家电维修", "水管照明", "下水道堵塞" };
	public static final String[] selectphoto = new String[] { "相册", "拍照" };
	public static final String[] delete = new String[] { "删除" };
	public static final String[] sex = new String[] { "男", "女" };

}

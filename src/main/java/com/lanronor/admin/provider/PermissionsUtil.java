/*
 * Holds permission groups for camera with storage, storage alone, audio, audio with camera, and
 * location. It also has a helper that checks a group and, when any of it is missing, opens
 * PermissionsActivity to ask for it.
 */
package com.lanronor.admin.provider;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * 权限组
 */
public class PermissionsUtil {
    //读取存储文件和相机
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入文件权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA//是否有打开相机权限
    };

    public static final String[] PERMISSIONS2 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入文件权限
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //获取录音和音量权限
    public static final String[] PERMISSIONS3 = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    //获取录音、音量和相机权限
    public static final String[] PERMISSIONS4 = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA
    };

    //定位权限组
    public static final String[] PERMISSIONS5 = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //判断是否有权限
    public static boolean openCameraPermissions(Activity activity, String[] permissions, int code) {
        // Returns true below Android 6.0 without checking, because those versions grant
        // permissions at install. From 6.0 on it returns true only when no permission in the group
        // is lacking.
        boolean granted = true;
        //检测是否有授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionsChecker.lacksPermissions(activity, permissions)) {
                // When false is returned, the request screen has already been started with code.
                // The caller should then act in onActivityResult for that code rather than on the
                // return value.
                PermissionsUtil.startPermissionsActivity(activity, code, permissions);
                granted = false;
            }
        }
        return granted;
    }

    /**
     * 启动当前权限界面
     *
     * @param activity
     */
    public static void startPermissionsActivity(final Activity activity, final int code, final String[] permissions) {
        PermissionsActivity.startActivityForResult(activity, code, permissions);
    }
}

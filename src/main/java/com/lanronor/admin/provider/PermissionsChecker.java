/*
 * Reports whether any of the given permissions is currently denied for a context.
 */
package com.lanronor.admin.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

   /**
    * 检测permissions多个权限
    * @param permissions 判断是否有这些权限
    * @return true为没有权限
    */
    public static boolean lacksPermissions(Context context, String... permissions){
       // Stops at the first denied permission; an empty list returns false, meaning nothing is
       // lacking.
       for (String permission : permissions) {
           if (lacksPermission(context, permission)) {
               return true;
           }
       }
       return false;
    }

    /**
     * 判断是否缺少权限
     * @param permission 权限
     * @return 如果是返回true
     */
    private static boolean lacksPermission(Context context, String permission){
        // Compares against PERMISSION_DENIED, so only a denied state counts as lacking.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}

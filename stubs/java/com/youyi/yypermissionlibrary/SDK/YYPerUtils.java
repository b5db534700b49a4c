// Stand-in for the yypermissionlibrary YYPerUtils: permission and device checks on the kept app context.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class YYPerUtils {
    private static Context context;

    public static void init(Context context) {
        YYPerUtils.context = context.getApplicationContext();
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Storage access means READ_EXTERNAL_STORAGE, the permission the callers' other branch checks. */
    public static boolean hasSD() {
        return checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}

/*
 * Reports whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit in its
 * ApplicationInfo flags.
 */
package com.selvobex.webcapture.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

//判断是否为调试版本
public class DebugUtli {
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

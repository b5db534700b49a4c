/*
 * Reads device facts directly from android.os.Build: the model name, the OS release string and the
 * brand.
 */
package com.selvobex.webcapture.Utils;

import android.os.Build;

//手机信息
public class PhoneUtil {
    /**手机型号*/
    public static String getModel() {
        return Build.MODEL;
    }

    /**系统版本号*/
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**手机品牌*/
    public static String getBrand() {
        return Build.BRAND;
    }
}

// Stand-in for the yyhttplibrary YYHttpSDK: the maker's app-info service belongs to the ad service and is not rebuilt.
package com.youyi.yyhttplibrary.Core;

import android.os.Handler;
import android.os.Looper;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private static AppInfoBean answer;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    /** For tests only: the bean the next look-ups answer with (null: no service). */
    public static void answerWith(AppInfoBean bean) {
        answer = bean;
    }

    /** Answers on the main looper: no service, unless a test handed a bean. */
    public void getAPPInfo(String pkg, OnAppInfoBeanListener listener) {
        AppInfoBean bean = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bean == null) {
                listener.result(false, "没有可用的应用信息服务", null);
            } else {
                listener.result(true, "", bean);
            }
        });
    }

    public interface OnAppInfoBeanListener {
        void result(boolean success, String msg, AppInfoBean bean);
    }
}

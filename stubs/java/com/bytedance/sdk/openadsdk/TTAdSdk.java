// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: initialisation; start always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();
    private static Context sContext;
    private static TTAdConfig sConfig;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    /**
     * Ignores the config and always reports success; the library's start can report fail.
     */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}

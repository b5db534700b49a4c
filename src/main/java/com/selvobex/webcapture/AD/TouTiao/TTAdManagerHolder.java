/*
 * Holds process-wide state for bringing up the ad SDK. init stores the app id and then runs the
 * SDK's init and start, each behind a static flag so that it happens once. get returns the SDK's
 * ad manager, first calling ADSDK's init when init has not run here. A failed start clears its
 * flag, so a later doInit call starts the SDK again.
 */
package com.selvobex.webcapture.AD.TouTiao;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.WebCaptureApplication;

import java.util.HashMap;
import java.util.Map;

public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    private static boolean sInit;
    private static boolean sStart;

    /**
     * Read only by buildConfig, so init must set it before the first doInit; it stays empty until
     * then.
     */
    private static String mAPPID = "";

    public static TTAdManager get() {
        if (!sInit) {
            // Runs the app's own ad setup when the SDK has not been initialised here; the manager
            // is returned either way.
            ADSDK.getInstance().init(WebCaptureApplication.getContext());
        }

        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appID) {
        mAPPID = appID;
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            Log.d(TAG,"ADSDK00=开始初始化广告");
            TTAdSdk.init(context, buildConfig(context));
            // Set only after TTAdSdk.init returns, so later doInit calls skip straight to the
            // start check.
            sInit = true;
        }
        if (!sStart) {
            start(context);
        }
    }

    public static void start(Context context) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG,"ADSDK00=开始初始化成功！");
            }

            @Override
            public void fail(int code, String msg) {
                // Clearing the flag lets the next doInit call try start again.
                sStart = false;
                Log.d(TAG,"ADSDK00=开始初始化失败："+msg);
            }
        });
        // Set as soon as start is requested, before its callback runs, so another doInit while
        // start is pending does not start it again.
        sStart = true;
    }

    /**
     * Build the SDK initialization config
     */
    private static TTAdConfig buildConfig(Context context) {
       // mAPPID is read at build time and the package name serves as the app name.
       return new TTAdConfig.Builder()
              .appId(mAPPID)
              .customController(new TTCustomController() {
                  @Override
                  public boolean isCanUseAndroidId() {
                      return false; /*Do not allow the SDK to read the AndroidId*/
                  }

                  @Override
                  public boolean alist() {
                      return false;
                  }


                  @Override
                  public Map<String, Object> userPrivacyConfig() {
                      Map<String, Object> map = new HashMap<>();
                      map.put("mcod", "0");
                      return map;
                  }
              })
              .appName(context.getPackageName())
              .titleBarTheme(1) //Dark title bar theme
              .allowShowNotify(true)   //Allow the SDK to show notification bar prompts
              .debug(false)          //Debug mode off
              .directDownloadNetworkType(4, 3) //Network types (WiFi, 3G) on which downloads start without a confirmation dialog
              .supportMultiProcess(true)
              .build();
    }
}

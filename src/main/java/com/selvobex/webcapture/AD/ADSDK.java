/*
 * Decides whether to show an ad and which one, either a splash at startup or a reward video on
 * request. It fetches ad configuration from a server through YYHttpSDK and keeps it in the
 * "DataUtil_1" SharedPreferences file through the static setters. showAD and freshAD both run that
 * fetch; showAD then either reports that no ad was shown or calls admethod, which applies debug
 * and install-age gates before adNow and adMethod launch TTSplashActivity or
 * TTRewardVideoActivity. Results reach the caller through OnADFinishListener. The static mIsGDT
 * and mUploadVersion are written by the fetch callbacks and read later by init and admethod, so
 * server values only take effect after a fetch has run.
 */
package com.selvobex.webcapture.AD;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvobex.webcapture.AD.TouTiao.TTAdManagerHolder;
import com.selvobex.webcapture.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.webcapture.AD.TouTiao.TTSplashActivity;
import com.selvobex.webcapture.Utils.DataUtil;
import com.selvobex.webcapture.Utils.DebugUtli;
import com.selvobex.webcapture.Utils.LogUtil;
import com.selvobex.webcapture.WebCaptureApplication;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * One eager singleton returned by getInstance. Most configuration lives in static fields and
 * SharedPreferences; the instance itself holds only the init guard and the last intent it built.
 */
public class ADSDK {
    private static final String TAG = "ADSDK00";
    /**
     * Ad type codes as stored by setADType from the server's adtype. adMethod launches a TT
     * activity for 1, alternates for 2 and builds no intent for 0; getADType returns 1 when
     * nothing is stored.
     */
    private static final int ADTYPE_GDT = 0;
    private static final int ADTYPE_TT = 1;
    private static final int ADTYPE_TTAndGDT = 2;
    public static String HOST = "https://www.apphost.example/download";
    public static String appFlag = "webcapture";
    /**
     * Read once at class load, so it uses whatever WebCaptureApplication.getContext() returns at
     * that moment. A null context throws inside getMetaDataValue, is caught there and yields "BG".
     */
    public static String nowCheckVersion = getMetaDataValue(WebCaptureApplication.getContext(), "CHANNEL");

    /**
     * Fallback for getT_APPID while no value is stored. Values saved by showAD or freshAD replace
     * it.
     */
    public static String T_APPID = "YOUR_TT_APP_ID";
    // 开屏广告广告位ID
    public static String T_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    /**
     * These fields, with the other reward and splash IDs below, serve only as fallbacks for the
     * matching getters. The getters read them at call time, so changing a field changes the
     * fallback.
     */
    public static String T_REWARD_VIDEO_ID1 = "YOUR_TT_REWARD_VIDEO_ID1";
    // 激励广告广告位ID
    public static String T_REWARD_VIDEO_ID2 = "YOUR_TT_REWARD_VIDEO_ID2";
    public static String T_REWARD_VIDEO_ID3 = "YOUR_TT_REWARD_VIDEO_ID3";
    public static String T_REWARD_VIDEO_ID4 = "YOUR_TT_REWARD_VIDEO_ID4";
    public static String T_REWARD_VIDEO_ID5 = "YOUR_TT_REWARD_VIDEO_ID5";
    public static String G_APPID = "YOUR_GDT_APP_ID";
    // 开屏广告广告位ID
    public static String G_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    public static String G_REWARD_VIDEO_ID1 = "YOUR_GDT_REWARD_VIDEO_ID";
    // 激励广告广告位ID
    public static String G_REWARD_VIDEO_ID2 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID3 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID4 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID5 = "YOUR_GDT_REWARD_VIDEO_ID";
    /**
     * Public and static, and overwritten on every adMethod call, so only the listener of the most
     * recent request is held here.
     */
    public static OnADResultListener mOnADResultListener;
    private static final ADSDK ourInstance = new ADSDK();
    /**
     * Set true by showAD when the channel matches the fetched tags. While it is true, init does
     * nothing. freshAD never changes it.
     */
    public static boolean mIsGDT = false;
    /**
     * Concatenated update tags from the last successful fetch, empty until then. admethod looks
     * for "nodelay" in it.
     */
    private static String mUploadVersion = "";
    /**
     * Guards init so the TT manager is initialised at most once per process. It is set before the
     * attempt, so an init that throws is not retried.
     */
    private boolean mHasInitAD;
    private Intent mIntent;

    /**
     * Returns "BG" unless the manifest meta-data holds a non-empty string under key. A missing
     * bundle, a failed package lookup, or a value that Bundle.getString cannot return as a String
     * all give "BG".
     */
    public static String getMetaDataValue(Context context, String key) {
        String value = "BG";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                String metaValue = applicationInfo.metaData.getString(key);
                if (!TextUtils.isEmpty(metaValue)) {
                    value = metaValue;
                }
                return value;
            } else {
                return "BG";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "BG";
        }
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Initialises the TT ad manager with the stored or default T app ID. It is skipped when mIsGDT
     * is true or when it has already run. Errors are printed and not rethrown.
     */
    public void init(Context context) {
        if (!ADSDK.mIsGDT && !this.mHasInitAD) {
            this.mHasInitAD = true;

            try {
                // The app ID is read from preferences at call time. Called after a fetch, init
                // uses the server's ID; called before one, it uses the ID saved on an earlier run
                // or else T_APPID.
                TTAdManagerHolder.init(context, getT_APPID(WebCaptureApplication.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Map<String, Boolean> initParams = new HashMap<>();
                initParams.put("hieib", false);
                Map<String, Boolean> privacyParams = new HashMap<>();
                privacyParams.put("mac_address", false);
                privacyParams.put("android_id", false);
                privacyParams.put("device_id", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Entry point for showing an ad. Offline, it initialises and reports false at once. Online, it
     * fetches the app info asynchronously and decides inside the callback. A failed fetch, or a
     * success with a null bean, still goes on to admethod using whatever configuration was stored
     * before. Only a channel match between nowCheckVersion and the fetched tags ends with false
     * before admethod runs.
     */
    public void showAD(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        if (isNetworkConnected(WebCaptureApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(WebCaptureApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                public void result(boolean success, String msg, AppInfoBean appInfoBean) {
                    if (success) {
                        if (appInfoBean != null) {
                            // Every ID setter below writes with commit, so each one is a separate
                            // synchronous disk write on the callback thread. A null ID removes its
                            // key, and the matching getter then falls back to the static default.
                            DataUtil.nowNoicBean = appInfoBean;
                            ADSDK.setADType(WebCaptureApplication.getContext(), appInfoBean.getAdtype());
                            ADSDK.setT_APPID(WebCaptureApplication.getContext(), appInfoBean.getT_app_id());
                            ADSDK.setT_SPLASH_ID(WebCaptureApplication.getContext(), appInfoBean.getT_splash_id());
                            ADSDK.setT_REWARD_VIDEO_ID1(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id01());
                            ADSDK.setT_REWARD_VIDEO_ID2(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id02());
                            ADSDK.setT_REWARD_VIDEO_ID3(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id03());
                            ADSDK.setT_REWARD_VIDEO_ID4(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id04());
                            ADSDK.setT_REWARD_VIDEO_ID5(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id05());
                            ADSDK.setG_APPID(WebCaptureApplication.getContext(), appInfoBean.getG_app_id());
                            ADSDK.setG_SPLASH_ID(WebCaptureApplication.getContext(), appInfoBean.getG_splash_id());
                            ADSDK.setG_REWARD_VIDEO_ID1(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id01());
                            ADSDK.setG_REWARD_VIDEO_ID2(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id02());
                            ADSDK.setG_REWARD_VIDEO_ID3(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id03());
                            ADSDK.setG_REWARD_VIDEO_ID4(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id04());
                            ADSDK.setG_REWARD_VIDEO_ID5(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id05());
                            // Joins the five store tags in a fixed order. For example, "HW1" with
                            // four empty tags gives "HW1". A null tag contributes the text "null",
                            // which makes the result non-empty.
                            String uploadVersion = appInfoBean.getUpdate_tag_hw() + appInfoBean.getUpdate_tag_mi() + appInfoBean.getUpdate_tag_vv() + appInfoBean.getUpdate_tag_op() + appInfoBean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + uploadVersion);
                            ADSDK.mUploadVersion = uploadVersion;

                            try {
                                // With no tags set, nothing restricts this channel, so the show
                                // path runs.
                                if (TextUtils.isEmpty(uploadVersion)) {
                                    ADSDK.mIsGDT = false;
                                    // Splash requests initialise here, before admethod's debug and
                                    // install-age gates, so the SDK is ready even when those gates
                                    // suppress the ad. adMethod calls init again anyway.
                                    if (isSpash) {
                                        ADSDK.getInstance().init(WebCaptureApplication.getContext());
                                    }

                                    ADSDK.this.admethod(context, isSpash, onADFinishListener);
                                    return;
                                }

                                // This is a substring test. For example, channel "HW" matches the
                                // tags "HW1" and "xHWy", so the ad is skipped and mIsGDT becomes
                                // true. The default channel "BG" matches only if some tag contains
                                // "BG".
                                if (uploadVersion.contains(ADSDK.nowCheckVersion)) {
                                    ADSDK.mIsGDT = true;
                                    if (onADFinishListener != null) {
                                        onADFinishListener.result(false);
                                    }
                                    return;
                                }

                                ADSDK.mIsGDT = false;

                                if (isSpash) {
                                    ADSDK.getInstance().init(WebCaptureApplication.getContext());
                                }

                                ADSDK.this.admethod(context, isSpash, onADFinishListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (onADFinishListener != null) {
                                    onADFinishListener.result(false);
                                }
                            }

                            return;
                        }
                        // A success that carries no bean is treated like a failed fetch: the
                        // previously stored configuration drives admethod.
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        ADSDK.mIsGDT = false;
                        if (isSpash) {
                            ADSDK.getInstance().init(WebCaptureApplication.getContext());
                        }

                        ADSDK.this.admethod(context, isSpash, onADFinishListener);
                        return;
                    }
                    LogUtil.d(TAG, "应用查找错误：" + msg);
                    ADSDK.mIsGDT = false;
                    if (isSpash) {
                        ADSDK.getInstance().init(WebCaptureApplication.getContext());
                    }

                    ADSDK.this.admethod(context, isSpash, onADFinishListener);
                }
            });
        } else {
            // Without a network, init still runs with the stored or default app ID, but no ad is
            // attempted.
            getInstance().init(WebCaptureApplication.getContext());
            onADFinishListener.result(false);
        }
    }

    /**
     * 获取当前应用自首次安装以来经过的小时数
     * @param mContext 当前的上下文 Context
     * @return 安装后经过的小时数
     */
    public int  getInstallHour(Context mContext) {
        // Truncating division gives whole hours since first install. For example, 5,400,000 ms (90
        // minutes) becomes 1, and 59 minutes becomes 0. A failed package lookup returns 0, which
        // admethod treats as under one hour. A device clock set earlier than the install time
        // gives a negative value.
        try {
            android.content.pm.PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            long firstInstallTime = packageInfo.firstInstallTime;

            //当前时间
            long currentTimeMillis = System.currentTimeMillis();

            long time = currentTimeMillis - firstInstallTime;
            // Milliseconds are divided by 60, 60 and 1000 to give hours; the order of the
            // divisions does not change the truncated result.
            long hour = time / 60 / 60 / 1000;

            return (int) hour;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fetches and stores the same configuration as showAD but shows nothing. The listener gets
     * true only when a bean was stored and false when offline or when the fetch fails. mIsGDT is
     * left unchanged, while mUploadVersion is updated, so a later admethod sees any "nodelay" tag.
     */
    public void freshAD(Context context, final OnADFinishListener onADFinishListener) {
        if (isNetworkConnected(WebCaptureApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(WebCaptureApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                public void result(boolean success, String msg, AppInfoBean appInfoBean) {
                    if (success) {
                        if (appInfoBean != null) {
                            DataUtil.nowNoicBean = appInfoBean;
                            ADSDK.setADType(WebCaptureApplication.getContext(), appInfoBean.getAdtype());
                            ADSDK.setT_APPID(WebCaptureApplication.getContext(), appInfoBean.getT_app_id());
                            ADSDK.setT_SPLASH_ID(WebCaptureApplication.getContext(), appInfoBean.getT_splash_id());
                            ADSDK.setT_REWARD_VIDEO_ID1(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id01());
                            ADSDK.setT_REWARD_VIDEO_ID2(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id02());
                            ADSDK.setT_REWARD_VIDEO_ID3(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id03());
                            ADSDK.setT_REWARD_VIDEO_ID4(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id04());
                            ADSDK.setT_REWARD_VIDEO_ID5(WebCaptureApplication.getContext(), appInfoBean.getT_reward_id05());
                            ADSDK.setG_APPID(WebCaptureApplication.getContext(), appInfoBean.getG_app_id());
                            ADSDK.setG_SPLASH_ID(WebCaptureApplication.getContext(), appInfoBean.getG_splash_id());
                            ADSDK.setG_REWARD_VIDEO_ID1(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id01());
                            ADSDK.setG_REWARD_VIDEO_ID2(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id02());
                            ADSDK.setG_REWARD_VIDEO_ID3(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id03());
                            ADSDK.setG_REWARD_VIDEO_ID4(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id04());
                            ADSDK.setG_REWARD_VIDEO_ID5(WebCaptureApplication.getContext(), appInfoBean.getG_reward_id05());
                            String uploadVersion = appInfoBean.getUpdate_tag_hw() + appInfoBean.getUpdate_tag_mi() + appInfoBean.getUpdate_tag_vv() + appInfoBean.getUpdate_tag_op() + appInfoBean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + uploadVersion);
                            ADSDK.mUploadVersion = uploadVersion;
                            if (onADFinishListener != null) {
                                onADFinishListener.result(true);
                            }

                            return;
                        }
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }

                        return;
                    }

                    if (onADFinishListener != null) {
                        onADFinishListener.result(false);
                    }

                }
            });
        } else {
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * True only when the system reports an active network that is available. A null context gives
     * false without querying anything.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * Applies the gates that come before launching an ad. A debug build always reports false. A
     * splash request goes ahead if mUploadVersion contains "nodelay"; otherwise, on channels
     * starting with OP, HW or VV, it needs at least one whole hour since install. For example,
     * channel "HW01" installed 30 minutes ago gets false. Reward requests skip these checks.
     */
    private void admethod(Context context, boolean isSpash, final OnADFinishListener onADFinishListener) {
        if (DebugUtli.isDebugVersion(WebCaptureApplication.getContext())) {
            LogUtil.d(TAG, "测试结果：调试版本，不展示广告");
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }

        } else {
            LogUtil.d(TAG, "开始展示广告：" + isSpash + "：" + getT_APPID(WebCaptureApplication.getContext()));
            if (isSpash) {

                // 下发 nodelay 时跳过安装时长限制
                if (mUploadVersion.contains("nodelay")) {
                    this.adNow(context, isSpash, onADFinishListener);
                    return;
                }

                // The prefix test runs against the manifest channel, so the default "BG" and any
                // other channel are never delayed.
                if (nowCheckVersion.startsWith("OP") || nowCheckVersion.startsWith("HW") || nowCheckVersion.startsWith("VV")) {
                    if (getInstallHour(context) < 1) {
                        LogUtil.d(TAG, "测试结果：时间没到达，不展示广告=" + nowCheckVersion);
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                        return;
                    }
                }
            }
            this.adNow(context, isSpash, onADFinishListener);

        }
    }

    /**
     * Adapts the two-argument result listener that adMethod expects to the caller's one-argument
     * listener. The message is logged and the boolean is passed through unchanged.
     */
    private void adNow(final Context context, boolean isSpash, final OnADFinishListener onADFinishListener) {
        this.adMethod(context, isSpash, new OnADResultListener() {
            public void result(boolean result, String msg) {
                LogUtil.d(TAG, "测试结果：" + result + "：" + msg);
                if (onADFinishListener != null) {
                    onADFinishListener.result(result);
                }

            }
        });
    }

    /**
     * Picks an activity from the stored ad type and starts it. When no intent is built, it reports
     * false at once. When an activity is started, this method never calls onADResultListener
     * itself; the listener stays in mOnADResultListener.
     */
    private void adMethod(Context context, boolean isSpash, OnADResultListener onADResultListener) {
        // Usually a no-op because of mHasInitAD; it still initialises reward requests that reach
        // here without an earlier init.
        getInstance().init(WebCaptureApplication.getContext());

        mOnADResultListener = onADResultListener;
        LogUtil.d(TAG, "AD类型ADSDK.adShowType:" + getADType(WebCaptureApplication.getContext()));
        int adType = getADType(WebCaptureApplication.getContext());
        // Reset before the switch so that an intent left over from a previous call is never
        // relaunched when this call picks none.
        this.mIntent = null;
        // The switch has no default, so any type other than 1 or 2, including 0, leaves mIntent
        // null.
        switch(adType) {
            case ADTYPE_TT:
                if (isSpash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    this.mIntent = new Intent(context, TTSplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may be the
                    // application context, and Android requires this flag to start an activity
                    // from a non-Activity context.
                    this.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    this.mIntent = new Intent(context, TTRewardVideoActivity.class);
                    this.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case ADTYPE_TTAndGDT:
                // TT 与 GDT 交替展示
                if (isSpash) {
                    // The stored flag alternates splash turns, starting true. First call: flag is
                    // true, so TT shows and the flag becomes false. Second call: the flag becomes
                    // true and no intent is built, so the result is false. Third call: TT shows
                    // again. The flag persists across restarts.
                    if (getShowGDT(WebCaptureApplication.getContext())) {
                        setShowGDT(WebCaptureApplication.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT开屏");
                        this.mIntent = new Intent(context, TTSplashActivity.class);
                        this.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDT(WebCaptureApplication.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT开屏");
                    }
                } else if (getShowGDTReword(WebCaptureApplication.getContext())) {
                    setShowGDTReword(WebCaptureApplication.getContext(), false);
                    LogUtil.d(TAG, "AD类型：TT激励视频");
                    this.mIntent = new Intent(context, TTRewardVideoActivity.class);
                    this.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    setShowGDTReword(WebCaptureApplication.getContext(), true);
                    LogUtil.d(TAG, "AD类型：GDT激励视频");
                }
        }

        // Type 0 and the GDT turns of type 2 set no intent: they report that no ad was shown.
        if (this.mIntent == null) {
            onADResultListener.result(false, "没有可展示的广告");
            return;
        }
        context.startActivity(this.mIntent);
    }

    /**
     * Stored as an int in "DataUtil_1" with commit. The getter returns 1 when the key has never
     * been written.
     */
    public static void setGDTRewardNum(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putInt("setGDTRewardNum", value).commit();
    }

    public static int getGDTRewardNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getInt("setGDTRewardNum", 1);
    }

    /**
     * Same storage and default of 1 as the GDT counter, under its own key.
     */
    public static void setTTRewardNum(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putInt("setTTRewardNum", value).commit();
    }

    public static int getTTRewardNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getInt("setTTRewardNum", 1);
    }

    /**
     * Defaults to true, so the first type-2 splash on a fresh install goes to TT.
     */
    public static void setShowGDT(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putBoolean("setShowGDT", value).commit();
    }

    public static boolean getShowGDT(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getBoolean("setShowGDT", true);
    }

    /**
     * Defaults to true, so the first type-2 reward request goes to TT.
     */
    public static void setShowGDTReword(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putBoolean("setShowGDTReword", value).commit();
    }

    public static boolean getShowGDTReword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getBoolean("setShowGDTReword", true);
    }

    /**
     * Each of these setters writes one key synchronously with commit. A null value removes the
     * key, and its getter then returns the static default again.
     */
    public static void setT_APPID(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_APPID", value).commit();
    }

    /**
     * Each getter returns the stored value or the matching static field. The field is read at call
     * time, not captured when the value was saved.
     */
    public static String getT_APPID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_APPID", T_APPID);
    }

    public static void setT_SPLASH_ID(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_SPLASH_ID", value).commit();
    }

    public static String getT_SPLASH_ID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_SPLASH_ID", T_SPLASH_ID);
    }

    public static void setT_REWARD_VIDEO_ID1(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_REWARD_VIDEO_ID1", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_REWARD_VIDEO_ID2", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_REWARD_VIDEO_ID3", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_REWARD_VIDEO_ID4", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setT_REWARD_VIDEO_ID5", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID5(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5);
    }

    public static void setG_APPID(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_APPID", value).commit();
    }

    public static String getG_APPID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_APPID", G_APPID);
    }

    public static void setG_SPLASH_ID(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_SPLASH_ID", value).commit();
    }

    public static String getG_SPLASH_ID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_SPLASH_ID", G_SPLASH_ID);
    }

    public static void setG_REWARD_VIDEO_ID1(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_REWARD_VIDEO_ID1", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_REWARD_VIDEO_ID2", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_REWARD_VIDEO_ID3", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_REWARD_VIDEO_ID4", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putString("setG_REWARD_VIDEO_ID5", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5);
    }

    /**
     * Stores the server's adtype as given; the value is not checked against the three known codes.
     */
    public static void setADType(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        sp.edit().putInt("setADType", value).commit();
    }

    /**
     * Defaults to ADTYPE_TT, so before any successful fetch the TT branch is chosen.
     */
    public static int getADType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return sp.getInt("setADType", ADTYPE_TT);
    }

    /**
     * Passed to adMethod. result tells whether an ad was shown, and msg carries the reason, for
     * example the no-ad message when no intent was built.
     */
    public interface OnADResultListener {
        void result(boolean result, String msg);
    }

    /**
     * The caller's callback. showAD passes whether an ad was launched. freshAD uses the same
     * callback to report whether the configuration was fetched and stored.
     */
    public interface OnADFinishListener {
        void result(boolean isShowAD);
    }

    /**
     * Returns null when the file does not exist. Otherwise it returns all lines joined without
     * line breaks, so "a\nb" becomes "ab". The platform default charset is used. If reading fails
     * partway, the lines read so far are returned.
     */
    public static String readFileToString(File file) {
        if (file.exists()) {
            String content = "";
            FileInputStream inputStream = null;
            BufferedReader reader = null;

            try {
                inputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while((line = reader.readLine()) != null) {
                    content = content + line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return content;
        } else {
            return null;
        }
    }
}

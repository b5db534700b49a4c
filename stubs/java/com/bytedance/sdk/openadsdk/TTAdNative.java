// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: the ad loader; a load succeeds at once with a blank ad, or fails when there is no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative(Context context) {
        mContext = context;
    }

    private boolean noNetwork() {
        NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (noNetwork()) {
            mHandler.post(() -> listener.onError(-1, "no network"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        mHandler.post(() -> listener.onRewardVideoAdLoad(ad));
        mHandler.post(() -> listener.onRewardVideoCached());
    }

    /**
     * The slot and timeout are ignored; with a network the load always succeeds on the next
     * main-loop turns, while the library fetches from its server and can also fail or time out.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        if (noNetwork()) {
            mHandler.post(() -> listener.onSplashLoadFail(new CSJAdError(-1, "no network")));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(mContext);
        mHandler.post(() -> listener.onSplashLoadSuccess(ad));
        mHandler.post(() -> listener.onSplashRenderSuccess(ad));
    }
}

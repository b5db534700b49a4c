// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: a blank splash ad that reports shown, then closed, once its view is in a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CSJSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mSplashView;
    private SplashAdListener mListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        mSplashView = new View(context);
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mHandler.post(() -> {
                    if (mListener != null) {
                        mListener.onSplashAdShow(CSJSplashAd.this);
                    }
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onSplashAdClose(CSJSplashAd.this, 1);
                        }
                    });
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    /** No click-eye size: the blank ad has no click-eye view. */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }
}

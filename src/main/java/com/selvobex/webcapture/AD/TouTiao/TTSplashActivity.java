/*
 * Shows one splash ad full-screen, then reports back and closes. onCreate inflates the layout,
 * builds the ad loader and calls loadSplashAd, which requests an ad sized to the screen. The load
 * and render callbacks either place the rendered view in splash_container or give up. Each ending
 * these callbacks handle (load failure, render failure, or the ad closing, with or without the
 * click-eye animation) goes through goToMainActivity. That method reports true to
 * ADSDK.mOnADResultListener at most once per activity, clears the click-eye manager's stored ad
 * data and finishes.
 */
package com.selvobex.webcapture.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.R;
import com.selvobex.webcapture.WebCaptureApplication;

public class TTSplashActivity extends Activity {

    private static final String TAG = "TouTiaoSplashActivity";
    /**
     * Passed to loadSplashAd as its timeout argument.
     */
    private static final int AD_TIME_OUT = 3500;

    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private boolean mHasGone = false;//Whether the result has been reported

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash_tt);
        mSplashContainer = findViewById(R.id.splash_container);

        // The loader is bound to this activity and must exist before loadSplashAd uses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        loadSplashAd();
    }

    private void loadSplashAd() {
        // Asks for an image as large as the whole screen in pixels, under the slot ID that ADSDK
        // returns for splash ads.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADSDK.getT_SPLASH_ID(WebCaptureApplication.getContext()))
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();
        //Load AD
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // A successful load shows nothing yet; the view is placed only once rendering
                // succeeds.
                Log.e(TAG, "Callback --> onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "Callback --> onSplashLoadFail: " + error.getCode() + ", " + error.getMsg());
                // A failed load still reports and closes the page, so the caller is not left
                // waiting.
                goToMainActivity();
            }

            //Splash AD rendered: show its view
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                View splashView = ad.getSplashView();
                // The SDK's view may still have a parent, and addView throws for a child that
                // already has one, so it is detached first.
                UIUtils.removeFromParent(splashView);
                // Clearing first leaves the ad view as the container's only child.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.e(TAG, "Callback --> onSplashAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.e(TAG, "Callback --> onSplashAdClick");
                    }

                    //Splash AD closed: play the click-eye animation if supported, then leave
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // The support flag read here is set once rendering succeeds, from whether
                        // the ad gives a click-eye size.
                        if (SplashClickEyeManager.getInstance().isSupportSplashClickEye()) {
                            SplashClickEyeManager.getInstance().startSplashClickEyeAnimationInTwoActivity(mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                                @Override
                                public void animationStart(int animationTime) {
                                }

                                @Override
                                public void animationEnd() {
                                    goToMainActivity();
                                }
                            });
                        } else {
                            goToMainActivity();
                        }
                    }
                });
                // Click-eye support is on only when the ad reports a click-eye size. The ad, its
                // view and the window's decor view are handed to the manager so it can run the
                // animation when the ad closes.
                SplashClickEyeManager.getInstance().setSupportSplashClickEye(ad.getSplashClickEyeSizeToDp() != null);
                SplashClickEyeManager.getInstance().setCSJSplashInfo(ad, splashView, getWindow().getDecorView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "Callback --> onSplashRenderFail: " + error.getCode() + ", " + error.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    //Report the result once to the listener and close this page
    private void goToMainActivity() {
        // Guards against a second report if more than one ending callback arrives. The cleanup and
        // finish still run on every call.
        if (!mHasGone) {
            mHasGone = true;
            if (ADSDK.mOnADResultListener != null) {
                // The result is true on every path, whether the ad showed or failed to load or
                // render, and the message is empty.
                ADSDK.mOnADResultListener.result(true, "");
            }
        }
        SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
        finish();
    }
}

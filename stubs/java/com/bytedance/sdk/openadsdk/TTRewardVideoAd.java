// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: a blank reward video that is shown, played to its end, rewarded and closed at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onVideoComplete();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Shows nothing and ignores the activity and scene, posting show, complete, reward and close
     * at once, where the library plays a video first.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        RewardAdInteractionListener listener = mListener;
        if (listener != null) {
            mHandler.post(listener::onAdShow);
            mHandler.post(listener::onVideoComplete);
            mHandler.post(() -> listener.onRewardVerify(true, 1, "", 0, ""));
            mHandler.post(listener::onAdClose);
        }
    }
}

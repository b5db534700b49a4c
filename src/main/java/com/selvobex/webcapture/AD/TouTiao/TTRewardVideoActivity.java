/*
 * A screen whose only job is to load and show one reward video ad, then report to ADSDK's shared
 * result listener and close. onCreate gets an ad loader from TTAdManagerHolder, picks a code id at
 * random and starts the load. The ad is shown once the load callback has stored it and a cached
 * callback has fired. Close, skip, completion, playback error and reward verification all end the
 * page through goToMainActivity, which reports success at most once. A load error reports failure
 * with the SDK's message and closes.
 */
package com.selvobex.webcapture.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.R;
import com.selvobex.webcapture.Utils.LogUtil;
import com.selvobex.webcapture.Utils.RandomUtil;
import com.selvobex.webcapture.WebCaptureApplication;

public class TTRewardVideoActivity extends Activity{

    private static final String TAG = "TouTiaoRewardVideoActiv";

    private TTAdNative mTTAdNative;
    private boolean mIsExpress = false; //Whether to use express (template) rendering

    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set false when an ad object arrives and true on either cached callback; showAD needs it true
     * together with a stored ad.
     */
    private boolean mIsLoaded = false;//Whether the ad is cached and ready to show

    private boolean mHasShowDownloadActive = false;
    /**
     * Several interaction callbacks can fire for one viewing, e.g. completion and then close; this
     * flag keeps the listener from being told more than once.
     */
    private boolean mHasGone = false;//Whether the result has been reported


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_reward_tt);

        // TTAdManagerHolder.get runs the SDK setup first if it has not run yet.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());

        initClickEvent();
    }

    private void initClickEvent(){
        loadAd(getPostID(),1);
    }

    // Picks one of the five reward video code IDs at random
    private String getPostID(){
        // Values 1 to 4 pick code ids 1 to 4 and store reward numbers 2 to 5, e.g. num 3 stores 4
        // and returns id 3; any other value falls through to id 5 with reward number 1.
        int num = RandomUtil.getRandomNum(1,5);
        switch (num) {
            case 1:
                ADSDK.setTTRewardNum(WebCaptureApplication.getContext(),2);
                LogUtil.d(TAG,"AD类型———————————TT激励1");
                return ADSDK.getT_REWARD_VIDEO_ID1(WebCaptureApplication.getContext());
            case 2:
                ADSDK.setTTRewardNum(WebCaptureApplication.getContext(),3);
                LogUtil.d(TAG,"AD类型———————————TT激励2");
                return ADSDK.getT_REWARD_VIDEO_ID2(WebCaptureApplication.getContext());
            case 3:
                ADSDK.setTTRewardNum(WebCaptureApplication.getContext(),4);
                LogUtil.d(TAG,"AD类型———————————TT激励3");
                return ADSDK.getT_REWARD_VIDEO_ID3(WebCaptureApplication.getContext());
            case 4:
                ADSDK.setTTRewardNum(WebCaptureApplication.getContext(),5);
                LogUtil.d(TAG,"AD类型———————————TT激励4");
                return ADSDK.getT_REWARD_VIDEO_ID4(WebCaptureApplication.getContext());
        }

        // Reached for any num outside 1 to 4.
        ADSDK.setTTRewardNum(WebCaptureApplication.getContext(),1);
        LogUtil.d(TAG,"AD类型———————————TT激励5");
        return ADSDK.getT_REWARD_VIDEO_ID5(WebCaptureApplication.getContext());
    }


    private void showAD(){
        // Nothing happens unless both the ad object and the cached flag are present.
        if (mttRewardVideoAd != null && mIsLoaded) {
            mttRewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Clearing the reference means the other cached overload, or any later call, cannot
            // show the same ad twice.
            mttRewardVideoAd = null;
        }
    }

    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot;
        if (mIsExpress) {
            //Template rendering requires the accepted ad size
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500,500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        //Load AD
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                //No ad to show: report that none was shown and close this page
                if (ADSDK.mOnADResultListener != null) {
                    // The SDK's error message is passed on as the failure reason; mHasGone is not
                    // touched on this path.
                    ADSDK.mOnADResultListener.result(false, message);
                }
                finish();
            }

            //Video AD cached callback; the ad is shown right away
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // Both cached overloads do the same thing; whichever fires first shows the ad, and
                // showAD's cleared reference turns the other into a no-op.
                mIsLoaded = true;
                showAD();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = true;
                showAD();
            }

            //Video AD load success callback
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                // A fresh ad starts out not ready; it becomes showable only on a cached callback.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    //Callback when the reward video ad is closed
                    @Override
                    public void onAdClose() {
                        // Any of these end callbacks may run after another has already reported;
                        // goToMainActivity then only calls finish again.
                        goToMainActivity();
                    }

                    //Callback when there is an error playing the reward video ad
                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        goToMainActivity();
                    }

                    //Reward verification result
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,String errorMsg) {
                        // Verification counts as success whatever rewardVerify says; the values
                        // are only logged.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode +" errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                        goToMainActivity();
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        goToMainActivity();
                    }

                    //Reward video AD playback completed
                    @Override
                    public void onVideoComplete() {
                        goToMainActivity();
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Latched on the first progress event and cleared again by onIdle.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }

    // 0：普通激励视频；1：Playable激励视频；2：纯Playable视频
    private String getAdType(int type) {
        // Maps ad type codes 0, 1 and 2 to log labels; any other code gets the unknown label
        // followed by the number.
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;

            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
        }
        return "未知类型+type=" + type;
    }

    //Report the result once to the listener (several callbacks end the ad) and close this page
    private void goToMainActivity() {
        // mHasGone is set only when a listener exists, so without one nothing is recorded, and
        // finish still runs on every call.
        if(!mHasGone && ADSDK.mOnADResultListener !=null){
            mHasGone = true;
            ADSDK.mOnADResultListener.result(true,"");
        }

        finish();
    }
}

/*
 * Keeps one process-wide record of a splash ad and its view so that the view can later be shrunk
 * into a small floating "click-eye" window inside a container supplied by the caller.
 * setCSJSplashInfo must run first: it stores the ad, the view and the decor size, and works out
 * the window size from the ad or from the screen. startSplashClickEyeAnimation moves the view into
 * the container, scales and slides it to a bottom corner, and when the animation ends re-hosts it
 * in a window-sized FrameLayout placed at that corner. clearCSJSplashStaticData drops the stored
 * ad and view.
 */
package com.selvobex.webcapture.AD.TouTiao;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.selvobex.webcapture.WebCaptureApplication;

import java.lang.ref.SoftReference;

/**
 * 穿山甲闪屏点睛广告管理对象
 */
public class SplashClickEyeManager {

    private static final String TAG = "SplashClickEyeManager";

    /**
     * 广告数据引用
     */
    private SoftReference<CSJSplashAd> mCSJSplashAdRef;
    /**
     * 广告展示View，用于点睛动画
     */
    private View mSplashShowView;
    /**
     * 原闪屏广告View的屏幕坐标
     */
    private int[] mOriginSplashPos = new int[2];

    // 展示位置左，右
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Target layout of the click-eye window: side (LEFT or RIGHT), size and margins in pixels, and
     * duration in milliseconds; width and height stay 0 until setCSJSplashInfo computes them.
     */
    private int mClickEyeViewPos;
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    /**
     * Decor size captured by setCSJSplashInfo, used in place of the container's size when the
     * container still reports zero because it has not been laid out.
     */
    private int mDecorViewWidth;
    private int mDecorViewHeight;
    private int mClickEyeViewAnimationTime;

    /**
     * 是否支持闪屏点睛
     */
    private boolean mIsSupportSplashClickEye = false;

    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile SplashClickEyeManager mInstance;

    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only margins, side and duration are fixed here; the window size depends on the ad and is set
     * later.
     */
    private SplashClickEyeManager() {
        // 缩放动画落点初始化
        Context applicationContext = WebCaptureApplication.getContext();
        mClickEyeViewMargin = UIUtils.dp2px(applicationContext, 16); // 点睛View距离屏幕侧边16dp
        mClickEyeViewMarginBottom = UIUtils.dp2px(applicationContext, 100); // 底部点睛View，距离底部100dp
        mClickEyeViewPos = RIGHT; // 点睛View位于右侧
        mClickEyeViewAnimationTime = 300; // 动画时长300ms
    }

    /**
     * 初始化点睛View长度数据
     */
    private void initCSJSplashClickEyeViewData(Context applicationContext) {
        int screenHeight = UIUtils.getScreenHeightInPx(applicationContext);
        int screenWidth = UIUtils.getScreenWidthInPx(applicationContext);

        int screenMinMeasureSize = Math.min(screenHeight, screenWidth); // 取当前宽，高最小值
        // The ad's suggested size is in dp and is converted to pixels; it is used only while the
        // soft reference still holds the ad and the array is non-null.
        if (mCSJSplashAdRef != null && mCSJSplashAdRef.get() != null && mCSJSplashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            mClickEyeViewWidth = UIUtils.dp2px(applicationContext, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            mClickEyeViewHeight = UIUtils.dp2px(applicationContext, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            // Fallback is 30% of the shorter screen side at a 9:16 portrait ratio, e.g. a
            // 1080x2340 screen gives 324 wide and round(5184 / 9f) = 576 high.
            mClickEyeViewWidth = Math.round(screenMinMeasureSize * 0.3f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f); // 默认为16:9
        }
    }

    /**
     * 设置广告对象及展示View，并记录其位置与尺寸
     */
    public void setCSJSplashInfo(CSJSplashAd cSJSplashAd, View showView, View decorView) {
        // Soft reference, so the ad may be reclaimed under memory pressure; the size lookup and
        // getCSJSplashAd then see null.
        mCSJSplashAdRef = new SoftReference<>(cSJSplashAd);
        mSplashShowView = showView;
        // Screen position is read now, while the view is still in its original layout.
        showView.getLocationOnScreen(mOriginSplashPos);
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        initCSJSplashClickEyeViewData(WebCaptureApplication.getContext());
    }

    /**
     * 清除缓存的广告对象
     */
    public void clearCSJSplashStaticData() {
        // Only the ad and view are dropped; the computed sizes stay until the next
        // setCSJSplashInfo.
        mCSJSplashAdRef = null;
        mSplashShowView = null;
    }

    /**
     * 获取广告对象ref
     */
    public CSJSplashAd getCSJSplashAd() {
        // May return null even after setCSJSplashInfo if the soft reference was cleared.
        return mCSJSplashAdRef != null ? mCSJSplashAdRef.get() : null;
    }

    /**
     * 跨越两个Activity，执行动画
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(final ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        if (splashViewContainer == null) {
            return null;
        }

        if (mSplashShowView == null) {
            return null;
        }

        // Uses the view stored by setCSJSplashInfo; null comes back if it or the container is
        // missing.
        return startSplashClickEyeAnimation(mSplashShowView, splashViewContainer, callBack);
    }

    /**
     * Returns the wrapper FrameLayout at once, but it stays empty and unattached until the
     * animation ends and the view is moved into it; null comes back without animating if either
     * argument is null.
     */
    public ViewGroup startSplashClickEyeAnimation(final View splash, final ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        if (splash == null) {
            return null;
        }

        if (splashViewContainer == null) {
            return null;
        }

        // 存储广告View原始坐标数据
        final int[] splashScreenPos = new int[2];
        // Captured before the view is re-parented; it later offsets the wrapper's translation.
        splash.getLocationOnScreen(splashScreenPos);

        final Context context = splashViewContainer.getContext();
        final int splash_width = splash.getWidth();
        final int splash_height = splash.getHeight();
        final int deco_width = splashViewContainer.getWidth() == 0 ? mDecorViewWidth : splashViewContainer.getWidth();
        final int decor_height = splashViewContainer.getHeight() == 0 ? mDecorViewHeight : splashViewContainer.getHeight();
        // Scale factors map the view's current size onto the window size, e.g. 324 / 1080 = 0.3
        // across for a full-width view.
        final float scaleX = mClickEyeViewWidth / (float) splash_width;
        final float scaleY = mClickEyeViewHeight / (float) splash_height;

        final float animationDistX, animationDistY;
        // x and y are the top-left of the shrunk view in container coordinates; for RIGHT on a
        // 1080-px container with a 48-px margin (16dp at density 3) and width 324, x = 1080 - 48 -
        // 324 = 708.
        if (mClickEyeViewPos == LEFT) {
            animationDistX = mClickEyeViewMargin;
        } else {
            animationDistX = deco_width - mClickEyeViewMargin - mClickEyeViewWidth;
        }
        // The window's bottom edge sits mClickEyeViewMarginBottom above the container's bottom,
        // e.g. 2340 - 300 - 576 = 1464.
        animationDistY = decor_height - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        // 开始动画之前，将广告View移入容器
        UIUtils.removeFromParent(splash);
        // Removing first is required because a View can have only one parent; re-adding at its
        // current size keeps it looking unchanged when the animation starts.
        splashViewContainer.addView(splash, new FrameLayout.LayoutParams(splash_width, splash_height));

        final FrameLayout splashViewLayout = new FrameLayout(context);
        // 设置缩放中心
        splash.setPivotX(0);
        // Pivot at the top-left corner so scaling keeps the view's top-left on the x/y target.
        splash.setPivotY(0);
        // With tension 0 the OvershootInterpolator eases into the target without passing it.
        splash.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(animationDistX)
                .y(animationDistY)
                .setInterpolator(new OvershootInterpolator(0.f))
                .setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            // Passes the duration in milliseconds.
                            callBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scale and position are reset because the wrapper, not the scale, now
                        // gives the view its small size.
                        UIUtils.removeFromParent(splash);
                        splash.setScaleX(1.0f);
                        splash.setScaleY(1.0f);
                        splash.setX(0);
                        splash.setY(0);

                        int[] location = new int[2];
                        splashViewContainer.getLocationOnScreen(location);

                        // The wrapper's translation is the animated target minus the container's
                        // screen offset plus the view's starting screen offset; with both offsets
                        // at (0,0) it equals (708, 1464) from the example above.
                        float startTargetX = animationDistX - location[0] + splashScreenPos[0];
                        float startTargetY = animationDistY - location[1] + splashScreenPos[1];

                        // -1, -1 is MATCH_PARENT for width and height, so the view fills the
                        // window-sized wrapper.
                        splashViewLayout.addView(splash, -1, -1);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        splashViewContainer.addView(splashViewLayout, params);
                        splashViewLayout.setTranslationX(startTargetX);
                        splashViewLayout.setTranslationY(startTargetY);

                        if (callBack != null) {
                            // Fires only after the wrapper is attached and positioned.
                            callBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        return splashViewLayout;
    }


    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    /**
     * Only stored here and defaults to false; callers set and read it.
     */
    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean isSupportSplashClickEye) {
        this.mIsSupportSplashClickEye = isSupportSplashClickEye;
    }
}

/*
 * Robolectric tests for the ad flow, driven through ADSDK.showAD and freshAD. Each test sets the
 * app info returned by the YYHttpSDK stub and calls ADSDK with a listener that appends results to
 * a shared list. It then checks which activity was started and what was reported. The helpers
 * show, tags and nextStarted wrap this pattern. tearDown passes an empty app info through freshAD
 * and restores the channel, the debuggable flag, mIsGDT and the listener, so stored state does not
 * leak between tests.
 */
package com.selvobex.webcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.webcapture.AD.TouTiao.TTSplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The ad flow: the reward ad after extractions, the splash ad, and the rules ADSDK applies to app info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdFlowTest {
    /**
     * The channel value when the class loads, restored after each test because several tests
     * overwrite it.
     */
    private static final String CHANNEL = ADSDK.nowCheckVersion;
    private final List<Boolean> results = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Clears the debuggable bit set by debuggableBuildShowsNoAds, so later tests run as a
        // release build.
        app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // An empty bean clears the stored update tags (ADSDK.mUploadVersion).
        YYHttpSDK.answerWith(new AppInfoBean());
        // Runs freshAD with the empty bean before the stub is set back to null, so stored tags
        // from one test do not reach the next. The null listener means nothing is reported.
        ADSDK.getInstance().freshAD(app(), null);
        Screens.waitFor(() -> true);
        YYHttpSDK.answerWith(null);
        ADSDK.nowCheckVersion = CHANNEL;
        // These ADSDK fields are static and outlive each test, so they are reset by hand.
        ADSDK.mIsGDT = false;
        ADSDK.mOnADResultListener = null;
    }

    private static WebCaptureApplication app() {
        return WebCaptureApplication.getInstance();
    }

    private static Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign to a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity.
        Screens.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** showAD on the app context with the given app info; the started activity's class name, or null. */
    private String show(boolean splash, AppInfoBean bean) {
        YYHttpSDK.answerWith(bean);
        // Cleared first, so the assertions after each call see only that call's reports.
        results.clear();
        ADSDK.getInstance().showAD(app(), splash, results::add);
        Screens.waitFor(() -> true);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // A null result means ADSDK started no ad activity.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static AppInfoBean tags(String hw, String tt) {
        AppInfoBean bean = new AppInfoBean();
        // Adtype 1 is the default here; tests that need the other type change it to 2.
        bean.setAdtype(1);
        bean.setUpdate_tag_hw(hw);
        bean.setUpdate_tag_tt(tt);
        return bean;
    }

    @Test
    public void rewardAdAfterEnoughExtractionsThanksResetsCountAndOpensChooser() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The page holds one image with a relative src, so the chooser is expected to list the
        // absolute URL base + "/a.png".
        Screens.respond(server, "/page", "text/html", "<html><body><img src=\"/a.png\"></body></html>".getBytes("UTF-8"));
        Screens.respond(server, "/a.png", "image/png", Screens.png(Color.RED));
        server.start();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The vip001 counter is set to 30 before extracting; after the reward ad the test expects
        // it back at 0.
        app().setIntegerData("vip001", 30);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Screens.launcherIntent(app())).setup().get();
        Screens.waitFor(() -> !SVProgressHUD.isShowing(activity));
        ((EditText) activity.findViewById(R.id.image_url)).setText(base + "/page");
        // The extraction is expected to start the reward activity before the image chooser
        // appears.
        activity.findViewById(R.id.image_extract).performClick();

        Intent intent = nextStarted();
        assertEquals(TTRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        TTRewardVideoActivity reward = Robolectric.buildActivity(TTRewardVideoActivity.class, intent).setup().get();
        // The reward page must finish before the thanks toast and the chooser dialog are checked.
        Screens.waitFor(reward::isFinishing);
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app().getIntegerData("vip001"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        assertEquals("网址图片", shadowOf(chooser).getTitle().toString());
        assertEquals(1, chooser.getListView().getCount());
        // The only list entry is the image's absolute URL.
        assertEquals(base + "/a.png", chooser.getListView().getItemAtPosition(0));
    }

    @Test
    public void splashAdShowsInItsContainerAndReportsBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ADSDK.getInstance().showAD(activity, true, results::add);
        Intent intent = nextStarted();
        assertEquals(TTSplashActivity.class.getName(), intent.getComponent().getClassName());
        TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class, intent).setup().get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        // The rendered ad view must become the container's only child and be attached to the
        // window before the page finishes.
        Screens.waitFor(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0).isAttachedToWindow());
        Screens.waitFor(splash::isFinishing);
        // A single true result shows that the splash page reported exactly once.
        assertEquals(List.of(true), results);
    }

    @Test
    public void rewardAdReportsOnceAndNoAdWhenItCannotLoad() {
        // Empty tags and adtype 1 start the reward activity.
        assertEquals(TTRewardVideoActivity.class.getName(), show(false, tags("", "")));
        TTRewardVideoActivity reward = Robolectric.buildActivity(TTRewardVideoActivity.class).setup().get();
        Screens.waitFor(reward::isFinishing);
        assertEquals(List.of(true), results);

        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        assertEquals(TTRewardVideoActivity.class.getName(), show(false, tags("", "")));
        // With no active network the reward ad cannot load; the page still finishes and reports
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TTRewardVideoActivity failed = Robolectric.buildActivity(TTRewardVideoActivity.class).setup().get();
        Screens.waitFor(failed::isFinishing);
        // The network is restored before the assertion, so a failure there does not leave the
        // shadow offline for later tests.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(List.of(false), results);
    }

    @Test
    public void gdtTurnOfAlternatingTypeStartsNothingAndReportsNoAd() {
        AppInfoBean bean = tags("", "");
        bean.setAdtype(2);
        // Adtype 2 alternates between calls: the first starts the reward activity, and the second
        // starts nothing and reports false.
        assertEquals(TTRewardVideoActivity.class.getName(), show(false, bean));
        assertNull(show(false, bean));
        assertEquals(List.of(false), results);
    }

    @Test
    public void appInfoSetsAdTypeAndIdsAndFreshADReportsIt() {
        // With no app info stubbed, freshAD reports false.
        ADSDK.getInstance().freshAD(app(), results::add);
        Screens.waitFor(() -> !results.isEmpty());
        assertEquals(List.of(false), results);

        AppInfoBean bean = tags("", "");
        bean.setAdtype(2);
        bean.setT_splash_id("ts");
        bean.setT_reward_id03("tr3");
        bean.setG_app_id("ga");
        YYHttpSDK.answerWith(bean);
        results.clear();
        ADSDK.getInstance().freshAD(app(), results::add);
        Screens.waitFor(() -> !results.isEmpty());
        // A non-null bean makes freshAD report true and stores its ad type and IDs, which the
        // ADSDK getters then return.
        assertEquals(List.of(true), results);
        assertEquals(2, ADSDK.getADType(app()));
        assertEquals("ts", ADSDK.getT_SPLASH_ID(app()));
        assertEquals("tr3", ADSDK.getT_REWARD_VIDEO_ID3(app()));
        assertEquals("ga", ADSDK.getG_APPID(app()));

        bean = tags("", "");
        bean.setT_app_id("ta");
        bean.setT_reward_id05("tr5");
        // A later bean replaces all stored values: adtype goes back to 1, and the splash ID this
        // bean leaves unset reads back as an empty string.
        assertEquals(TTRewardVideoActivity.class.getName(), show(false, bean));
        assertEquals(1, ADSDK.getADType(app()));
        assertEquals("ta", ADSDK.getT_APPID(app()));
        assertEquals("tr5", ADSDK.getT_REWARD_VIDEO_ID5(app()));
        assertEquals("", ADSDK.getT_SPLASH_ID(app()));
    }

    @Test
    public void updateTagWithTheChannelTurnsAdsOff() {
        // When channel MI appears in the hw update tag, no ad starts, false is reported and mIsGDT
        // is set. A tag without MI starts the ad again and clears the flag.
        ADSDK.nowCheckVersion = "MI";
        assertNull(show(false, tags("HW,MI", "")));
        assertEquals(List.of(false), results);
        assertTrue(ADSDK.mIsGDT);

        assertEquals(TTRewardVideoActivity.class.getName(), show(false, tags("HW", "")));
        assertFalse(ADSDK.mIsGDT);
    }

    @Test
    public void splashWaitsAnHourAfterInstallOnOpHwVvUnlessNodelay() {
        // Marks the app as installed just now.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        ADSDK.nowCheckVersion = "HW";
        // On channel HW within an hour of install the splash is withheld and false is reported.
        // The reward ad still starts, and the tt tag "nodelay" lets the splash through.
        assertNull(show(true, tags("", "")));
        assertEquals(List.of(false), results);
        assertEquals(TTRewardVideoActivity.class.getName(), show(false, tags("", "")));
        assertEquals(TTSplashActivity.class.getName(), show(true, tags("", "nodelay")));

        ADSDK.nowCheckVersion = "MI";
        // Channel MI has no waiting period after install.
        assertEquals(TTSplashActivity.class.getName(), show(true, tags("", "")));

        ADSDK.nowCheckVersion = "HW";
        // Two hours after install the HW splash is shown again.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 2 * 3600 * 1000L;
        assertEquals(TTSplashActivity.class.getName(), show(true, tags("", "")));
    }

    @Test
    public void debuggableBuildShowsNoAds() {
        // A debuggable build blocks both the splash and the reward ad, even with no app info at
        // all.
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertNull(show(true, null));
        assertEquals(List.of(false), results);
        assertNull(show(false, tags("", "")));
        assertEquals(List.of(false), results);
    }
}

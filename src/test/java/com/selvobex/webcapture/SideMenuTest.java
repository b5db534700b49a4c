/*
 * Drives the main screen's side menu under Robolectric with native graphics. start() builds
 * MainActivity and waits out its loading dialog. Each test then calls tap() to open the drawer
 * from the title bar, check one item's label and click it, and asserts what the click left behind:
 * the clipboard, a toast, intents recorded as started, a WebViewActivity built from such an
 * intent, or finishing activities. Items are addressed by position: 0 feedback, 1 update check, 2
 * privacy policy, 3 service agreement, 4 exit.
 */
package com.selvobex.webcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Page.BrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The side menu: opened with the title bar's left button, each item tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest {
    /**
     * Set anew in start() before every test; tap() reads the same drawer and menu views throughout
     * a test.
     */
    private MainActivity main;
    private DrawerLayout drawer;
    private LinearLayout menu;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so its window is
        // laid out with a size, which frames() needs for its bitmap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLoad();
        drawer = main.findViewById(R.id.main_drawer_layout);
        menu = main.findViewById(R.id.left_drawer);
    }

    /** Waits until the loading HUD just shown is dismissed. */
    static void waitForLoad() {
        // Must run right after the code that shows the dialog, since it takes whichever dialog was
        // shown last; with no dialog shown at all this is null and the wait throws.
        Dialog hud = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> !hud.isShowing());
    }

    /**
     * Robolectric lays windows out but never draws them, and DrawerLayout slides its drawer (and
     * reports onDrawerSlide) from computeScroll during drawing; so each step draws the window.
     */
    private void frames(BooleanSupplier until) {
        View root = main.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // as setup() in start() ensures.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Screens.waitFor(() -> {
            root.draw(canvas);
            return until.getAsBoolean();
        });
    }

    /**
     * Opens the menu, checks that item index shows word, taps it; the tap must also close the
     * drawer, which empties the menu.
     */
    private void tap(int index, String word) {
        ((ViewGroup) main.findViewById(R.id.image_titlebar)).getChildAt(0).performClick();
        // Waits for the drawer to be open and for all five items, the last one visible, before any
        // label is read; index must therefore be 0 to 4.
        frames(() -> drawer.isDrawerOpen(GravityCompat.START) && menu.getChildCount() == 5
                && menu.getChildAt(4).getVisibility() == View.VISIBLE);
        assertEquals(word, ((TextView) menu.getChildAt(index).findViewById(R.id.menu_item_text)).getText().toString());
        menu.getChildAt(index).performClick();
        // isDrawerVisible stays true while any part of the drawer is on screen, so this waits for
        // the close to finish and the menu to empty before the test checks results or taps again.
        frames(() -> !drawer.isDrawerVisible(GravityCompat.START) && menu.getChildCount() == 0);
    }

    @Test
    public void feedbackCopiesTheAddressAndWritesAMail() {
        tap(0, "问题反馈");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系我们", shadowOf(dialog).getTitle().toString());
        Button sure = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("现在去发邮件", sure.getText().toString());
        sure.performClick();
        // Runs the work the button click queued on the main looper before the clipboard, intent
        // and toast are read.
        ShadowLooper.shadowMainLooper().idle();

        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No mail app is installed, yet Robolectric records the start instead of throwing, so
        // the "出错了" branch is not taken.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("邮箱地址复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensTheStorePage() {
        tap(1, "检测更新");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selvobex.webcapture", store.getDataString());
    }

    @Test
    public void policyAndAgreementOpenTheirPages() {
        // Each pair is the page title as passed to WebViewActivity and its path; the menu label is
        // the title without its brackets, so "《隐私政策》" is looked for as "隐私政策" at item 2 and the
        // agreement at item 3.
        String[][] pages = {{"《隐私政策》", "/private.html"}, {"《服务协议》", "/server.html"}};
        for (int i = 0; i < 2; i++) {
            tap(2 + i, pages[i][0].replaceAll("[《》]", ""));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The address is the host, a slash, the app flag, then the path; with a host H and
            // flag F, the policy page is "H/F/private.html".
            String url = ADSDK.HOST + "/" + ADSDK.appFlag + pages[i][1];
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i][0], intent.getStringExtra("title"));
            assertEquals(url, intent.getStringExtra("url"));

            // Builds the page screen from the recorded intent itself, so this also checks that
            // WebViewActivity shows the extras: the bracketed title in its title bar's second
            // child and the URL as the WebView's last load.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            ViewGroup bar = web.findViewById(R.id.id_title_bar);
            assertEquals(pages[i][0], ((TextView) bar.getChildAt(1)).getText().toString());
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void exitFinishesEveryScreen() {
        // Stores one record, whose path is a saved 20x20 image, before BrowseActivity is built, so
        // a second screen is alive when exit is tapped.
        Data data = new Data();
        data.setPath(WebCaptureApplication.getInstance().saveBitmpToAPPFile(
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), "one"));
        data.setTitle("t");
        data.setSources("s");
        data.setType("工作");
        WebCaptureApplication.getInstance().insertAll(Collections.singletonList(data));
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        // Waits on the newest dialog, as start() does for MainActivity.
        waitForLoad();

        // Exit is item 4; both the main screen and the screen opened over it must end up
        // finishing.
        tap(4, "退出系统");
        assertTrue(main.isFinishing());
        assertTrue(browse.isFinishing());
    }
}

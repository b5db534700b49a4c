/*
 * Tests seed records through the application singleton and start MainActivity with the launcher
 * intent, waiting until the progress overlay closes. They then drive the grid, title bar, dialogs
 * and checkboxes, and check the grid's item count, stored rows, toasts and started intents. For
 * extraction, a local HttpServer serves HTML pages and one-colour PNGs, and tearDown stops it.
 * Every helper that waits goes through Screens.waitFor, which runs the main looper, so posted work
 * and dialogs show up before the assertions.
 */
package com.selvobex.webcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Page.BrowseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The main screen's jobs, driven through its views as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Set by start(); each view helper reads it, so start() must run first.
     */
    private MainActivity activity;
    /**
     * Set only by serve(); null in tests that need no pages, hence the check in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // Stops at once, with no delay for open exchanges, so the port is freed before the
            // next test.
            server.stop(0);
        }
    }

    private static WebCaptureApplication app() {
        return WebCaptureApplication.getInstance();
    }

    /**
     * Each record's image is 16 px and plain blue; the edit test checks that its centre is no
     * longer blue.
     */
    private static Data seed(String title, String type) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Data data = new Data();
        data.setPath(app().saveBitmpToAPPFile(bitmap, title));
        data.setTitle(title);
        data.setSources("s");
        data.setType(type);
        // One insert per call, so seed order is the stored order that types() and the move test
        // assert on.
        app().insertAll(Collections.singletonList(data));
        return data;
    }

    private void start() {
        // The launcher intent resolves to this class here; passing it keeps the start path the
        // same as a real launch.
        activity = Robolectric.buildActivity(MainActivity.class, Screens.launcherIntent(app())).setup().get();
        Screens.waitFor(() -> !SVProgressHUD.isShowing(activity));
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.image_custom);
    }

    private int shown() {
        return grid().getAdapter().getItemCount();
    }

    private View item(int position) {
        // A holder exists only once the grid has laid out that position, which takes looper
        // passes.
        Screens.waitFor(() -> grid().findViewHolderForAdapterPosition(position) != null);
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this only idles the main looper once to run posted
        // work.
        Screens.waitFor(() -> true);
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog, which may be one left from an earlier step.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int which) {
        dialog().getButton(which).performClick();
        Screens.waitFor(() -> true);
    }

    /** Long press (selection mode), then tick the given items' boxes. */
    private void select(int... positions) {
        // A long press on the first item enters selection mode, marked by the bottom bar turning
        // visible; with no positions given, nothing is ticked.
        item(0).performLongClick();
        Screens.waitFor(() -> activity.findViewById(R.id.image_lin01).getVisibility() == View.VISIBLE);
        for (int position : positions) {
            item(position).findViewById(R.id.chu_imgs_check01).performClick();
        }
    }

    private static List<String> types() {
        List<String> types = new ArrayList<>();
        for (Data data : app().queryAll(Data.class)) {
            types.add(data.getType());
        }
        return types;
    }

    private String serve() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // One absolute and one relative src; the pick dialog lists both resolved against the page
        // URL.
        Screens.respond(server, "/page", "text/html", ("<html><head><title>测试页</title></head><body>"
                + "<img src=\"/a.png\"><img src=\"b.png\"></body></html>").getBytes("UTF-8"));
        Screens.respond(server, "/none", "text/html", "<html><body>no images</body></html>".getBytes("UTF-8"));
        // /gone.png has no context, so the server answers it with 404 and only /a.png can be
        // fetched.
        Screens.respond(server, "/broken", "text/html", "<html><body><img src=\"/a.png\"><img src=\"/gone.png\"></body></html>".getBytes("UTF-8"));
        Screens.respond(server, "/a.png", "image/png", Screens.png(Color.RED));
        Screens.respond(server, "/b.png", "image/png", Screens.png(Color.GREEN));
        server.start();
        return base;
    }

    private void extract(String url) {
        ((EditText) activity.findViewById(R.id.image_url)).setText(url);
        click(R.id.image_extract);
    }

    @Test
    public void launcherStartsMainScreenWithStoredRecords() {
        seed("one", "工作");
        seed("two", "日常");
        start();
        assertEquals(2, shown());
        assertEquals(grid(), item(1).getParent());
    }

    @Test
    public void grabsThePickedImagesOfAPage() throws Exception {
        // Granted up front so extraction runs without the permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String base = serve();
        start();
        extract(base + "/page");
        Screens.waitFor(() -> dialog() != null && dialog().getListView() != null);
        // Items are the resolved URLs in page order, the first being base + /a.png.
        assertEquals(2, dialog().getListView().getCount());
        assertEquals(base + "/a.png", dialog().getListView().getItemAtPosition(0));
        // Ticks both entries of the multi-choice list by position.
        dialog().getListView().performItemClick(null, 0, 0);
        dialog().getListView().performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> shown() == 2 && !SVProgressHUD.isShowing(activity));
        List<Data> saved = app().queryAll(Data.class);
        // The record title comes from the page's title element.
        assertEquals("测试页", saved.get(0).getTitle());
        assertEquals(List.of("网络图片", "网络图片"), types());
        // The second row holds the green image, so saved rows follow the picked order.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(saved.get(1).getPath()).getPixel(1, 1));

        extract(base + "/none");
        // A page with no img tags gives this toast instead of a dialog.
        Screens.waitFor(() -> "没有找到图片".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anImageThatCannotBeFetchedIsSkippedAndReported() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String base = serve();
        start();
        extract(base + "/broken");
        Screens.waitFor(() -> dialog() != null && dialog().getListView() != null);
        dialog().getListView().performItemClick(null, 0, 0);
        dialog().getListView().performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Of the two picks only one is stored; the toast counts the one that failed.
        Screens.waitFor(() -> shown() == 1 && !SVProgressHUD.isShowing(activity));
        assertEquals("1张图片下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachablePageReportsFailureAfterTimeout() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        // Nothing answers on port 1, so the request fails and the failure toast must appear with
        // the overlay closed.
        extract("http://127.0.0.1:1/nothing");
        Screens.waitFor(() -> "提取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SVProgressHUD.isShowing(activity));
    }

    @Test
    public void addsGalleryImagesAfterThePermissionDialog() throws Exception {
        // One yellow PNG in the public Pictures folder gives the gallery list a single entry.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cat.png"))) {
            out.write(Screens.png(Color.YELLOW));
        }
        start();
        click(R.id.image_add);
        // No permission is granted here, so a rationale dialog comes before the picker.
        assertEquals("为了正常使用添加图片功能，我们需要获取存储权限", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("图片", shadowOf(dialog()).getTitle());
        dialog().getListView().performItemClick(null, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> shown() == 1 && !SVProgressHUD.isShowing(activity));
        assertEquals(List.of("图片"), types());
        // Gallery imports store the picker's title text as the type and this fixed value as the
        // source.
        assertEquals("临时", app().queryAll(Data.class).get(0).getSources());
    }

    @Test
    public void searchFiltersAndClearRestores() {
        seed("cat", "工作");
        seed("dog", "日常");
        start();
        ((ViewGroup) activity.findViewById(R.id.image_titlebar)).getChildAt(2).performClick();
        ViewGroup search = activity.findViewById(R.id.image_search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        ((EditText) search.getChildAt(0)).setText("日常");
        // The typed text matches dog's type, not its title, so search also matches on type.
        assertEquals(1, shown());
        select();
        ((CheckBox) activity.findViewById(R.id.image_all)).setChecked(true);
        // Ticking select-all in selection mode leaves the search result as it was.
        assertEquals(1, shown());
        search.getChildAt(1).performClick();
        // Child 1 clears the search and the full list returns.
        assertEquals(2, shown());
    }

    @Test
    public void classSpinnerShowsOnlyThatType() {
        seed("a", "工作");
        seed("b", "日常");
        seed("c", "工作");
        start();
        Spinner spinner = activity.findViewById(R.id.image_class);
        spinner.setSelection(1);
        Screens.waitFor(() -> shown() == 2);
        spinner.setSelection(2);
        Screens.waitFor(() -> shown() == 1);
        spinner.setSelection(0);
        Screens.waitFor(() -> shown() == 3);
    }

    @Test
    public void selectAllThenShareAndDelete() {
        seed("a", "工作");
        seed("b", "日常");
        start();
        select();
        click(R.id.image_share);
        // With nothing ticked, share only warns and starts no intent.
        assertEquals("没有选择的图片", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.image_all)).setChecked(true);
        // Select-all also ticks each item's own checkbox.
        assertTrue(((CheckBox) item(1).findViewById(R.id.chu_imgs_check01)).isChecked());
        click(R.id.image_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Two ticked images are sent as one SEND_MULTIPLE with two streams.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(R.id.image_delete);
        // Deletion waits for the confirm dialog's positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shown());
        assertTrue(app().queryAll(Data.class).isEmpty());
        // Deleting everything also leaves selection mode.
        assertEquals(View.GONE, activity.findViewById(R.id.image_lin01).getVisibility());
    }

    @Test
    public void sharingMoreThanNineOnlyWarns() {
        // Ten records, one more than the sharing limit.
        for (int i = 0; i < 10; i++) {
            seed("p" + i, "工作");
        }
        start();
        select();
        ((CheckBox) activity.findViewById(R.id.image_all)).setChecked(true);
        click(R.id.image_share);
        assertEquals("最多分享9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moveChangesTheStoredTypeOfTheSelected() {
        seed("a", "工作");
        seed("b", "工作");
        start();
        // Ticks only the second record, so only its type changes.
        select(1);
        click(R.id.image_move);
        // List position 1 is the second type; the first record keeps its type.
        dialog().getListView().performItemClick(null, 1, 1);
        Screens.waitFor(() -> true);
        assertEquals(List.of("工作", "日常"), types());
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCopiesTheSelectedToTheGallery() {
        Data data = seed("keep", "工作");
        start();
        select(0);
        click(R.id.image_saveb);
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(data.getPath()).getName());
        // The copy keeps the file name and has the same byte length as the stored file.
        assertEquals(new File(data.getPath()).length(), copy.length());
    }

    @Test
    public void backLeavesSelectionModeThenTheScreen() {
        seed("a", "工作");
        start();
        select();
        ((CheckBox) activity.findViewById(R.id.image_all)).setChecked(true);
        // The first back press leaves selection mode and hides the item boxes; only the second
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.image_lin01).getVisibility());
        Screens.waitFor(() -> item(0).findViewById(R.id.chu_imgs_check01).getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editModeOverwritesTheImageThenBrowses() {
        Data data = seed("draw", "工作");
        // With this flag set, tapping an item opens the drawing dialog rather than the browse
        // screen.
        app().setBooleanData("isedit", true);
        start();
        item(0).performClick();
        AlertDialog editor = dialog();
        // The first child of the dialog's custom frame is the drawing view.
        View canvas = ((ViewGroup) editor.findViewById(android.R.id.custom)).getChildAt(0);
        // Wait for layout, since the stroke coordinates come from its size.
        Screens.waitFor(() -> canvas.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float y = canvas.getHeight() / 2f;
        // A horizontal stroke across the middle row, from x = 0 to the full width.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, canvas.getWidth(), y, 0));
        // Browsing has not started while the dialog is open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(DialogInterface.BUTTON_POSITIVE);
        Bitmap saved = BitmapFactory.decodeFile(data.getPath());
        assertNotEquals(Color.BLUE, saved.getPixel(8, 8));
        // The edit overwrites the same file; no new record is added.
        assertEquals(1, app().queryAll(Data.class).size());
        // Confirming the edit then opens the browse screen.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
    }
}

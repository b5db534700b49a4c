/*
 * Seeds three stored images with different types and file lengths, then checks the browse screen
 * three ways: opened from the main grid after a type filter and a search, paged and shared, and
 * its edit-mode checkbox kept as a stored flag. Intents that MainActivity starts are passed to
 * BrowseActivity through the browse helper. The helper sets up the activity and waits for loading
 * before any view is read.
 */
package com.selvobex.webcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Page.BrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** Browsing the stored images: opened from the grid, paged, shared, and the edit-mode box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    /**
     * Filled by seed in record order, so index i holds the file of the record whose title ends in
     * i; the share test compares its URI with index 1.
     */
    private final String[] paths = new String[3];

    /**
     * Three records of different types; their PNGs are padded with zeros after the image end
     * (decoders stop there) to known lengths: 10240 bytes = 10 KB, 153600 bytes = 0.146 MB,
     * 51200 bytes = 50 KB.
     */
    @Before
    public void seed() throws Exception {
        String[] types = {"工作", "日常", "临时"};
        long[] lengths = {10240, 153600, 51200};
        List<Data> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Widths 40, 60 and 80 and distinct colours keep the images apart; for the size label
            // only the padded length counts.
            Bitmap bitmap = Bitmap.createBitmap(40 + 20 * i, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(80 * i, 120, 200));
            paths[i] = WebCaptureApplication.getInstance().saveBitmpToAPPFile(bitmap, "img" + i);
            // Resizing after saving gives each file the exact byte count that the size label is
            // expected to report.
            try (RandomAccessFile file = new RandomAccessFile(paths[i], "rw")) {
                file.setLength(lengths[i]);
            }
            Data data = new Data();
            data.setPath(paths[i]);
            data.setTitle("标题" + i);
            data.setSources("网页");
            data.setType(types[i]);
            rows.add(data);
        }
        // A single batch insert; the tests assume the stored order follows this loop, since pager
        // positions are read as indices into it.
        WebCaptureApplication.getInstance().insertAll(rows);
    }


    private static BrowseActivity browse(Intent intent) {
        // setup() runs create, start and resume, so the views exist before the wait.
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        SideMenuTest.waitForLoad();
        return browse;
    }

    private static String size(BrowseActivity browse) {
        return ((TextView) browse.findViewById(R.id.browse_size)).getText().toString();
    }

    @Test
    public void filteredGridOpensTheTappedRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SideMenuTest.waitForLoad();
        RecyclerView grid = main.findViewById(R.id.image_custom);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The spinner's first callback (at start) is skipped; this one filters by "临时".
        ((Spinner) main.findViewById(R.id.image_class)).setSelection(3);
        ShadowLooper.shadowMainLooper().idle();
        SideMenuTest.waitForLoad();
        // Both counts must be 1 so the later click lands on a laid-out child, not just an adapter
        // entry.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        // A search covers every record; clearing or closing it returns to the filtered list.
        ((ViewGroup) main.findViewById(R.id.image_titlebar)).getChildAt(2).performClick();
        ViewGroup search = main.findViewById(R.id.image_search_view);
        ((EditText) search.getChildAt(0)).setText("标题");
        // Typing alone filters; every title starts with the typed text, so all three match despite
        // the type filter.
        assertEquals(3, grid.getAdapter().getItemCount());
        search.getChildAt(1).performClick();
        // Child 1 clears the text and the type filter applies again; child 2 closes the search
        // box.
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) search.getChildAt(0)).setText("标题");
        search.getChildAt(2).performClick();
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), intent.getComponent().getClassName());
        // The grid showed one item at position 0, yet the extra is 2: the position indexes the
        // full stored list, which the pager also shows.
        assertEquals(2, intent.getIntExtra("position", -1));
        BrowseActivity browse = browse(intent);
        assertEquals(2, ((ViewPager) browse.findViewById(R.id.browse_view_pager)).getCurrentItem());
        // 51200 / 1024 = 50, so the label reads 50KB.
        assertEquals("大小：50KB", size(browse));
    }

    @Test
    public void pagingUpdatesSizeAndSharesTheShownImage() {
        BrowseActivity browse = browse(new Intent().putExtra("position", 0));
        assertEquals("大小：10KB", size(browse));
        ((ViewPager) browse.findViewById(R.id.browse_view_pager)).setCurrentItem(1);
        // 153600 / 1048576 = 0.1465, shown rounded to two decimals as 0.15MB; the label follows
        // the page change with no extra wait.
        assertEquals("大小：0.15MB", size(browse));

        ((ViewGroup) browse.findViewById(R.id.browse_titlebar)).getChildAt(2).performClick();
        // Child 2 of the title bar shares; the send intent arrives wrapped in a chooser.
        Intent chooser = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is the file URI of the image on page 1, the one shown.
        assertEquals(Uri.fromFile(new File(paths[1])), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editModeBoxIsKept() {
        CheckBox box = browse(new Intent().putExtra("position", 2)).findViewById(R.id.browse_class);
        // A fresh setup with no stored flag starts unchecked.
        assertFalse(box.isChecked());
        box.performClick();
        // The click stores the flag under this key through the application.
        assertTrue(WebCaptureApplication.getInstance().getBooleanData("isedit"));

        // A second, separate activity reads the flag back and starts checked.
        CheckBox again = browse(new Intent().putExtra("position", 2)).findViewById(R.id.browse_class);
        assertTrue(again.isChecked());
    }
}

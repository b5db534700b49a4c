/*
 * Resolves the launcher activity from the manifest, starts it by class name, and pumps the main
 * looper until the progress overlay is gone. It then draws the decor view into a bitmap and writes
 * it as a PNG.
 */
package com.selvobex.webcapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the launcher's part under Robolectric (mvn -q test -Dtest=Launch), lets the
 * first load finish and draws the screen to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = Screens.launcherIntent(context);
        // Class.forName yields Class<?>, hence the unchecked cast needed by buildActivity.
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // waitFor keeps idling the main looper, so background loading can post its results.
        Screens.waitFor(() -> !SVProgressHUD.isShowing(activity));

        View root = activity.getWindow().getDecorView();
        // The decor view was laid out by setup(); a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File png = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}

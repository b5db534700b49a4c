package com.selvobex.webcapture;

import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support: runs the main looper (and its clock) while the app's background work finishes. */
public class Screens {
    /** The intent a launcher sends: MAIN/LAUNCHER, resolved to the activity the manifest names. */
    public static Intent launcherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        return intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}

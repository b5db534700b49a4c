// Stand-in for the yychosesdk YYChoseSDK: picks images from a list (or the device gallery) in a multi-choice AlertDialog.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class YYChoseSDK {
    private final Activity activity;

    private YYChoseSDK(Activity activity) {
        this.activity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    /** Offers the image files under the device's Pictures and DCIM folders. */
    public void chosePic(boolean camera, int max, OnSelectListener listener) {
        List<String> paths = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        chosePic(camera, "图片", paths, max, listener);
    }

    private static void collect(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, paths);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)")) {
                paths.add(file.getPath());
            }
        }
    }

    /** Lets the user tick up to max of the paths; 确定 returns the ticked ones in list order. */
    public void chosePic(boolean camera, String title, List<String> paths, int max, OnSelectListener listener) {
        String[] items = paths.toArray(new String[0]);
        // The dialog keeps this array in step with the ticks.
        boolean[] checked = new boolean[items.length];
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> {
                    int count = 0;
                    for (boolean c : checked) {
                        count += c ? 1 : 0;
                    }
                    if (isChecked && count > max) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(activity, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (int i = 0; i < items.length; i++) {
                        if (checked[i]) {
                            photos.add(new Photo(items[i]));
                        }
                    }
                    listener.onResult(photos, false);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isCamera);

        void onCancel();
    }
}

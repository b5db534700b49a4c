/*
 * Base activity that keeps a static list of live instances: each adds itself in onCreate and
 * removes itself in onDestroy, so WebCaptureApplication.exit can finish every open page.
 */
package com.selvobex.webcapture.Utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

//所有页面的基类，记录打开的页面，供退出时统一关闭
public class BaseActivity extends AppCompatActivity {
    public static List<Activity> mActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        mActivities.remove(this);
        super.onDestroy();
    }
}

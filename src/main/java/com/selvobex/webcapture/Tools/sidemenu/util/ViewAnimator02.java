/*
 * Fills the side drawer with one row per menu item, fades the rows in one after another, and
 * relays taps to a listener. showMenuContent inflates each row, hands it hidden to the listener's
 * addViewToContainer, and schedules its fade on the main thread with a delay that grows with the
 * item index. A tap calls onSwitch with the current content page, keeps the returned page as the
 * new current one unless it is null, and then calls enableHomeButton.
 */
package com.selvobex.webcapture.Tools.sidemenu.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvobex.webcapture.R;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.Resourceble;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.ScreenShotable;

import java.util.List;

/**
 * 侧边栏菜单：依次显示每一项；点击某项后回调 onSwitch，再调用 enableHomeButton（关闭抽屉）。
 */
public class ViewAnimator02<T extends Resourceble> {
    /**
     * Step between rows: item i starts fading in i times this delay after the call, so the fourth
     * row (i = 3) starts at 240.
     */
    private static final int ANIMATION_DELAY = 80;
    private static final int ANIMATION_DURATION = 200;

    private Activity activity;
    private List<? extends T> list;
    private ScreenShotable screenShotable;
    private ViewAnimatorListener animatorListener;
    /**
     * Bound to the main looper so the delayed fades run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 抽屉由监听者在 enableHomeButton 中关闭，这里不需要保存 drawerLayout
    public ViewAnimator02(Activity activity, List<? extends T> items, ScreenShotable screenShotable,
                          DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    public void showMenuContent() {
        animatorListener.disableHomeButton();
        // Used only as the parent whose layout params inflation applies; rows are added through
        // the listener, not to this group.
        ViewGroup parent = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final T item = list.get(i);
            View view = activity.getLayoutInflater().inflate(R.layout.menu_list_item, parent, false);
            ((ImageView) view.findViewById(R.id.menu_item_image)).setImageResource(item.getImageRes());
            ((TextView) view.findViewById(R.id.menu_item_text)).setText(item.getTitle());
            view.setOnClickListener(v -> switchItem(item, position));
            // Rows are added invisible rather than gone, so each one already holds its place and
            // the fade reveals it without shifting the others.
            view.setVisibility(View.INVISIBLE);
            animatorListener.addViewToContainer(view);
            handler.postDelayed(() -> {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIMATION_DURATION);
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
            }, (long) ANIMATION_DELAY * i);
        }
    }

    private void switchItem(Resourceble item, int position) {
        ScreenShotable next = animatorListener.onSwitch(item, screenShotable, position);
        if (next != null) {
            // A null return keeps the previous page as current.
            screenShotable = next;
        }
        animatorListener.enableHomeButton();
    }

    public interface ViewAnimatorListener {
        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}

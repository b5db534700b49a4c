// Stand-in for the yyviewsdklibrary TitleBarView: left button, title, right button in one row.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends LinearLayout {
    private final Button left;
    private final TextView title;
    private final Button right;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray text = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        left = button(context, a.getString(R.styleable.TitleBarView_left_text));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(text.getString(0));
        right = button(context, a.getString(R.styleable.TitleBarView_right_text));
        text.recycle();
        a.recycle();
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
    }

    /** A button showing the text, hidden when the text is absent. */
    private static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setVisibility(text == null ? GONE : VISIBLE);
        return button;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        left.setOnClickListener(listener::onBackClick);
        title.setOnClickListener(listener::onTitleClick);
        right.setOnClickListener(listener::onMenuClick);
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }
}

/*
 * An AppCompatEditText subclass that adds no behaviour; its three constructors pass their
 * arguments to the matching super constructors, so it can be built in code or inflated from XML.
 */
package com.selvobex.webcapture.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

//网址输入框
public class MyEditView extends AppCompatEditText {
    public MyEditView(Context context) {
        super(context);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

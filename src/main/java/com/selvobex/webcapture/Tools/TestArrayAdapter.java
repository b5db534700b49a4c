/*
 * Spinner adapter over a string array that applies one text colour and one sp text size to both
 * the closed spinner and each drop-down row. The platform's simple spinner layouts provide the
 * rows, and style restyles whichever view the base class returns, whether reused or new.
 */
package com.selvobex.webcapture.Tools;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//下拉框适配器：指定文字颜色和字号（sp）
public class TestArrayAdapter extends ArrayAdapter<String> {
    private int mTextColor;
    private float mTextSize;

    public TestArrayAdapter(Context context, String[] strings, int textColor, float textSize) {
        super(context, android.R.layout.simple_spinner_item, strings);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTextColor = textColor;
        mTextSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent));
    }

    private View style(View view) {
        // The cast relies on the platform spinner item layouts having a TextView as their root.
        TextView tv = (TextView) view;
        tv.setTextColor(mTextColor);
        // The size is given in sp, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return view;
    }
}

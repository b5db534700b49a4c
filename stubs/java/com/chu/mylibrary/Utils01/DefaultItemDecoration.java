// Stand-in for the com.chu.mylibrary library's DefaultItemDecoration (coloured gaps between grid items).
package com.chu.mylibrary.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;
    private final int mExcludeViewType;

    /**
     * @param color           colour of the gaps
     * @param width           horizontal gap in px
     * @param height          vertical gap in px
     * @param excludeViewType items of this view type get no gap (MainActivity passes 99, a type no item has)
     */
    public DefaultItemDecoration(int color, int width, int height, int excludeViewType) {
        mPaint.setColor(color);
        mWidth = width;
        mHeight = height;
        mExcludeViewType = excludeViewType;
    }

    private boolean excluded(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return holder != null && holder.getItemViewType() == mExcludeViewType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(mWidth / 2, mHeight / 2, mWidth - mWidth / 2, mHeight - mHeight / 2);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (excluded(v, parent)) continue;
            int l = v.getLeft() - mWidth / 2, t = v.getTop() - mHeight / 2;
            int r = v.getRight() + mWidth - mWidth / 2, b = v.getBottom() + mHeight - mHeight / 2;
            c.drawRect(l, t, r, v.getTop(), mPaint);
            c.drawRect(l, v.getBottom(), r, b, mPaint);
            c.drawRect(l, v.getTop(), v.getLeft(), v.getBottom(), mPaint);
            c.drawRect(v.getRight(), v.getTop(), r, v.getBottom(), mPaint);
        }
    }
}

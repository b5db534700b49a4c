// Stand-in for the com.chu.mylibrary library's YStickIndicator (a row of page dots, the current one marked).
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YStickIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mTotal;
    private int mCur;

    public YStickIndicator(Context context) {
        this(context, null);
    }

    public YStickIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YStickIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setTotalCount(int total) {
        mTotal = total;
        invalidate();
    }

    public void setCurIndex(int index) {
        mCur = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(mRadius * 6), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = mRadius * 4;
        float x = (getWidth() - gap * (mTotal - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++, x += gap) {
            boolean cur = i == mCur;
            mPaint.setColor(cur ? Color.parseColor("#FF9800") : Color.LTGRAY);
            canvas.drawCircle(x, y, cur ? mRadius * 1.5f : mRadius, mPaint);
        }
    }
}

// Stand-in for the com.chu.edit image editor library (a dialog in which a finger draws red strokes on the image).
package com.chu.edit.chu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ImgEditSDK {

    public interface OnEditCallback {
        void result(boolean isEdit, Bitmap bitmap);
    }

    public static void Edit(Activity activity, String path, String title, OnEditCallback callback) {
        Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            callback.result(false, null);
            return;
        }
        DrawView drawView = new DrawView(activity, decoded.copy(Bitmap.Config.ARGB_8888, true));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(drawView)
                .setPositiveButton("保存", (dialog, which) -> callback.result(true, drawView.mBitmap))
                .setNegativeButton("取消", (dialog, which) -> callback.result(false, null))
                .setOnCancelListener(dialog -> callback.result(false, null))
                .show();
    }

    /** Shows the bitmap fitted to the view; finger moves draw red lines onto the bitmap itself. */
    private static class DrawView extends View {
        private final Bitmap mBitmap;
        private final Canvas mCanvas;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final Matrix mInverse = new Matrix();
        private final float[] mLast = new float[2];

        DrawView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mCanvas = new Canvas(bitmap);
            mPaint.setColor(Color.RED);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = w * mBitmap.getHeight() / Math.max(1, mBitmap.getWidth());
            setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            mMatrix.invert(mInverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            mInverse.mapPoints(p);
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                mCanvas.drawLine(mLast[0], mLast[1], p[0], p[1], mPaint);
                invalidate();
            }
            mLast[0] = p[0];
            mLast[1] = p[1];
            return true;
        }
    }
}

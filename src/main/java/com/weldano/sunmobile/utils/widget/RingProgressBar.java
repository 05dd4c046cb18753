/*
 * A view that draws a grey ring with a coloured arc over it for mProgress out of mMax, and
 * optionally a drawable in the centre. Each setter stores its value and invalidates, and onDraw
 * works everything out again from the current size, reusing one stroke Paint for both colours.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as an arc on a grey ring, with an optional picture in the middle.
 */
public class RingProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Progress is measured against mMax, 100 by default.
     */
    private int mMax = 100;
    private int mProgress;
    private int mProgressColor = Color.rgb(0x00, 0x79, 0xFF);
    private Drawable mRingDrawable;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * The colour is used for the progress arc only; the background ring stays grey.
     */
    public void setCricleProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setRingDrawable(int resId) {
        mRingDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        // The ring fits the largest square centred in the view.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        // The oval is inset by half the stroke so that the stroke stays inside the square. For a
        // 200x100 view with a 6 px stroke, size is 100 and the oval is 53,3 to 147,97.
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mProgressColor);
        // The arc starts at the top (-90 degrees) and runs clockwise; 30 of 100 sweeps 108
        // degrees. Progress above mMax is capped at a full ring, and an mMax of 0 or less draws no
        // arc.
        canvas.drawArc(mOval, -90, mMax > 0 ? 360f * Math.min(mProgress, mMax) / mMax : 0, false, mPaint);
        if (mRingDrawable != null) {
            // The drawable is inset by a quarter of the size on each side: in the example, 25 px
            // gives bounds 78,28 to 122,72.
            int inset = (int) (size / 4);
            mRingDrawable.setBounds((int) mOval.left + inset, (int) mOval.top + inset,
                    (int) mOval.right - inset, (int) mOval.bottom - inset);
            mRingDrawable.draw(canvas);
        }
    }
}

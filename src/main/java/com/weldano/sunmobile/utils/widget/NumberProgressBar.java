/*
 * A view that draws a thin green bar, the percentage text just after its end, and a grey bar for
 * the rest of the width. setProgress clamps the value and invalidates, and onDraw lays out all
 * three parts along the vertical centre.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress bar with the percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density turns dp sizes into pixels for the text, the gaps, the bar and the minimum
     * height.
     */
    private final float mDensity;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDensity);
        setMinimumHeight((int) (20 * mDensity));
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // Values are clamped: 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);
        float gap = 4 * mDensity;
        // The bar length leaves room for the text and a gap on each side of it. With a width of
        // 300 px, density 2, no padding and "50%" measuring 40 px, barWidth is 300 - 40 - 16 =
        // 244. Because the text width changes with the digits, the bar moves a little between, for
        // example, 9% and 10%.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - gap * 2;
        float centerY = getHeight() / 2f;
        float half = 1.5f * mDensity;
        // In the example, reachedEnd is 244 * 0.5 = 122, and the text starts at 130.
        float reachedEnd = getPaddingLeft() + barWidth * mProgress / 100f;
        mPaint.setColor(Color.rgb(0x46, 0xBC, 0x62));
        canvas.drawRect(getPaddingLeft(), centerY - half, reachedEnd, centerY + half, mPaint);
        // ascent is negative, so subtracting half of descent plus ascent sets the baseline so that
        // the text is centred on centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        // The grey part starts after the text and both gaps (122 + 40 + 16 = 178 in the example)
        // and runs to the right padding.
        canvas.drawRect(reachedEnd + textWidth + gap * 2, centerY - half, getWidth() - getPaddingRight(), centerY + half, mPaint);
    }
}

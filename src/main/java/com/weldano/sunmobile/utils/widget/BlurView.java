/*
 * Draws a blurred copy of mBlurredView under a white veil. Each onDraw draws that view into a
 * bitmap at one eighth of its size and then stretches the bitmap to this view's bounds with bitmap
 * filtering, and the stretching is what blurs it. setBlurredView does not invalidate, so the
 * picture only changes when this view is drawn again.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of another view (drawn small, then stretched back) under a light veil.
 */
public class BlurView extends View {

    private static final int DOWNSAMPLE = 8;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDest = new Rect();
    private View mBlurredView;
    private Bitmap mBitmap;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the source view has been laid out with a non-zero size.
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        // A 1080x1920 source gives a 135x240 bitmap, and Math.max keeps each side at least 1 for
        // very small views.
        int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
        int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
        // The bitmap is created again only when the size changes; otherwise it is reused.
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Clearing removes the last frame, so transparent areas of the source don't keep old
        // pixels.
        mBitmap.eraseColor(Color.TRANSPARENT);
        Canvas small = new Canvas(mBitmap);
        // Scaling the small canvas by 135/1080 = 0.125 fits the whole source into the bitmap.
        small.scale((float) width / mBlurredView.getWidth(), (float) height / mBlurredView.getHeight());
        mBlurredView.draw(small);
        mDest.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(mBitmap, null, mDest, mPaint);
        // 0x55FFFFFF is white at alpha 0x55, drawn over the stretched bitmap.
        canvas.drawColor(0x55FFFFFF);
    }
}

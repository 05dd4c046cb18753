// Stand-in for the PDF renderer library (com.joanzapata.pdfview), which no registry here serves.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * stand-in for the PDF renderer library: a view that keeps the file and page count it was given and shows
 * one page, drawn with the platform's PdfRenderer where that works, else the file name. A tap on the right
 * half shows the next page, on the left half the one before.
 */
public class PDFView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mDest = new Rect();
    private File mFile;
    private int mPageCount;
    private int mPage;
    private Bitmap mPageBitmap;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.DKGRAY);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File mConfigFile;
        private int mDefaultPage = 1;

        Configurator(File file) {
            mConfigFile = file;
        }

        /**
         * @param defaultPage the first page shown, counted from 1
         */
        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public void load() {
            mFile = mConfigFile;
            mPageCount = 0;
            showPage(mDefaultPage - 1);
        }
    }

    private void showPage(int page) {
        mPageBitmap = null;
        if (Build.VERSION.SDK_INT >= 21) {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                mPageCount = renderer.getPageCount();
                mPage = Math.max(0, Math.min(page, mPageCount - 1));
                PdfRenderer.Page pdfPage = renderer.openPage(mPage);
                Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pdfPage.close();
                mPageBitmap = bitmap;
            } catch (Throwable e) {
                // no platform renderer here: the file name is shown instead
                mPageBitmap = null;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return mPageCount > 1;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mPageCount > 1) {
            showPage(mPage + (event.getX() > getWidth() / 2f ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageBitmap != null) {
            int height = getWidth() * mPageBitmap.getHeight() / mPageBitmap.getWidth();
            mDest.set(0, 0, getWidth(), height);
            canvas.drawBitmap(mPageBitmap, null, mDest, mPaint);
        } else if (mFile != null) {
            canvas.drawText(mFile.getName(), getPaddingLeft() + mPaint.getTextSize(), mPaint.getTextSize() * 2, mPaint);
        }
    }
}

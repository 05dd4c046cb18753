/*
 * Compresses a batch of image files off the main thread. Callers chain get, load and optionally
 * setMaxSize, then call launch. launch calls onStart on the calling thread, compresses the files
 * one by one on a new thread, and then posts either the full result list, in input order, or the
 * first exception to the main looper. Outputs are written to a luban folder inside the app cache
 * directory.
 */
package com.weldano.sunmobile.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩: each image is decoded at most 1280 px on its longer side and saved as a JPEG in the
 * cache folder, lowering quality and then size until it is under maxSize KB.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;

    private File mCacheDir;
    private List<File> mFiles;
    /**
     * Size limit in KB for each output; it stays 200 unless setMaxSize changes it.
     */
    private int mMaxSize = 200;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        File cacheDir = new File(context.getCacheDir(), "luban");
        // The folder is created up front so compress can open new files in it.
        cacheDir.mkdirs();
        return new Luban(cacheDir);
    }

    public Luban load(List<File> files) {
        mFiles = files;
        return this;
    }

    /**
     * @param maxSize KB
     */
    public Luban setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    /**
     * Only the custom gear (4) exists: the limit is the one given to setMaxSize.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs synchronously before the worker starts, so it always comes before onSuccess
        // or onError.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<File>();
                    // A failure on any file aborts the rest; files already written stay in the
                    // cache folder and are not reported.
                    for (int i = 0; i < mFiles.size(); i++) {
                        result.add(compress(mFiles.get(i), i));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file, int index) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // A 3000x4000 photo goes 4000, 2000, 1000 on its longer side, ending with inSampleSize 4
        // and roughly 750x1000 pixels.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // decodeFile returns null rather than throwing on unreadable data, so this turns that case
        // into an exception that reaches onError.
        if (bitmap == null) throw new IOException("cannot decode " + file);

        long maxBytes = mMaxSize * 1024L;
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per round from 90 to 30. After that, each further round shrinks
        // width and height to four fifths at quality 30, until the JPEG fits within mMaxSize KB,
        // which is 204800 bytes for the default 200.
        while (out.size() > maxBytes) {
            if (quality > 30) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 4 / 5), Math.max(1, bitmap.getHeight() * 4 / 5), true);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        // Time plus index keeps file names apart within one batch.
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            // Writes the same bytes that were measured, so the file size matches the check above.
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}

/*
 * Takes a photo with the camera app or picks one from the gallery. On the result it decodes the
 * image downsampled, centre-crops it to a width:height ratio, writes it as a JPEG and returns the
 * bitmap. The static filePath links the calls: getByCamera sets it to the file the camera must
 * write, and onActivityResult reads it and then replaces it with the cropped file. A camera result
 * must therefore be handled while that value is still set.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照 / 相册选图, 结果按比例居中裁剪后保存在 filePath
 */
public class SelectPicUtil {

    /**
     * Request codes passed to startActivityForResult; the activity must forward its result with
     * the same code, or onActivityResult returns null.
     */
    private static final int REQUEST_ALBUM = 101;
    private static final int REQUEST_CAMERA = 102;

    /**
     * Longest side, in pixels, that decode aims for before it stops raising the sample size.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 最近一次拍照或裁剪得到的图片路径
     */
    public static String filePath;

    public static void getByCamera(Activity activity) {
        // Set before launching so the result handler knows which file the camera wrote.
        filePath = newImageFile(activity).getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The default ratio 1:1 gives a square crop.
        return onActivityResult(activity, requestCode, resultCode, data, "1:1");
    }

    /**
     * 处理拍照/相册的结果: 按 ratio (宽:高, 如 "16:9") 裁剪, 保存到新的 filePath
     *
     * @return 裁剪后的图片, 不是选图结果或失败时为null
     */
    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String ratio) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        try {
            Uri uri;
            if (requestCode == REQUEST_CAMERA) {
                // Camera data is read from the file named by filePath; the returned Intent is not
                // used in this branch.
                uri = Uri.fromFile(new File(filePath));
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                return null;
            }
            // A failed decode gives a null bitmap, crop then throws, and the catch returns null.
            Bitmap bitmap = crop(decode(activity, uri), ratio);
            File file = newImageFile(activity);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (requestCode == REQUEST_CAMERA) {
                // The full-size camera original is removed once the cropped copy is written; a
                // gallery source is left alone.
                new File(filePath).delete();
            }
            filePath = file.getAbsolutePath();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static File newImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Names come from the current milliseconds, so two calls in the same millisecond get the
        // same name.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 按最大边长 MAX_SIZE 采样读取图片
     */
    private static Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: for 4000x3000 the longer side goes
        // 4000, 2000, 1000, so inSampleSize is 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    private static Bitmap crop(Bitmap bitmap, String ratio) {
        String[] parts = ratio.split(":");
        // A ratio without a colon throws here, and onActivityResult catches it and returns null.
        float target = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An image wider than the target loses equal strips left and right, otherwise top and
        // bottom: 1000x750 at 1:1 keeps a 750-wide area starting at x 125.
        if ((float) width / height > target) {
            int newWidth = Math.round(height * target);
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        }
        int newHeight = Math.round(width / target);
        return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
    }
}

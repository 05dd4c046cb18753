package com.weldano.sunmobile.api.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldano.sunmobile.api.utils.ApiConstants;

/**
 * 图片加载 (Glide). A server path not starting with "http" is read relative to ApiConstants.API_URL; a local file path (from "/") is loaded as it is.
 */
public class ImageLoad {

    private static ImageLoad instance;

    public static ImageLoad getInstance() {
        if (instance == null) {
            instance = new ImageLoad();
        }
        return instance;
    }

    private ImageLoad() {
    }

    public void displayImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(getFullUrl(url)).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public void displayImage(Context context, SimpleTarget<Bitmap> target, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(getFullUrl(url)).asBitmap().placeholder(placeholderRes).error(errorRes).into(target);
    }

    /**
     * 缩略图 (150 x 150), e.g. for a share
     */
    @SuppressWarnings("unchecked")
    public void displayThumbnailImage(Context context, SimpleTarget target, String url) {
        Glide.with(context).load(getFullUrl(url)).asBitmap().override(150, 150).into(target);
    }

    public static String getFullUrl(String url) {
        if (url == null || url.startsWith("http") || url.startsWith("/")) return url;
        return ApiConstants.API_URL + url;
    }
}

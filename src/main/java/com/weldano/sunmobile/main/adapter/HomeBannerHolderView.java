/*
 * Builds each banner page as one center-cropped ImageView and loads the page's URL into it through
 * ImageLoad, passing include_course_default for both drawable arguments.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;

/**
 * Banner page holder for network images. Each item's data is an image URL.
 */
public class HomeBannerHolderView implements Holder<String> {

    /**
     * Holds the view from the latest createView call. UpdateUI draws into it, so createView must
     * run first on each holder instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and trims any overflow, so images of any aspect ratio
        // leave no blank bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoad.getInstance().displayImage(context, imageView, data, R.drawable.include_course_default, R.drawable.include_course_default);
    }
}

package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker; the picked paths come back to onActivityResult under REQUEST_CODE in the
 * extra KEY_SELECTED_PHOTOS.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final Intent mIntent = new Intent();

        public Builder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /**
         * Puts a tile that takes a photo with the camera before the pictures.
         */
        public Builder setShowCamera(boolean showCamera) {
            mIntent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * Lets a long press on a picture show it large.
         */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            mIntent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}

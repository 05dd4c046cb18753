/*
 * Builds the Intent that opens PhotoPagerActivity. builder() returns a fresh Builder, and each
 * setter writes one extra into a single Intent under the three keys below. Either start method
 * then sets the target class and launches it, plainly or for a result with the caller's request
 * code.
 */
package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the full-screen pictures; started for a result, it returns the pictures left after deleting in
 * the extra PhotoPicker.KEY_SELECTED_PHOTOS.
 */
public class PhotoPreview {

    /**
     * These package-private keys are shared with the code in this package that reads the extras
     * back.
     */
    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_SHOW_DELETE = "SHOW_DELETE";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Each Builder has one Intent. Setters return this so calls can chain, and calling a
         * setter again overwrites the earlier extra.
         */
        private final Intent mIntent = new Intent();

        public Builder setPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            mIntent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Builder setShowDeleteButton(boolean showDeleteButton) {
            mIntent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            // The target class is set only at start, so the same Builder can be started again and
            // keeps its extras.
            activity.startActivity(mIntent.setClass(activity, PhotoPagerActivity.class));
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(mIntent.setClass(activity, PhotoPagerActivity.class), requestCode);
        }
    }
}

/*
 * Lists the device's image paths from MediaStore, newest first, in a grid and keeps a selection in
 * pick order, capped by the count from the intent. Loading waits for the read permission,
 * READ_MEDIA_IMAGES on API 33 and later. An optional leading camera tile launches the camera; the
 * returned bitmap is saved to the external cache, put first in the list and selected. Done returns
 * the selection; back finishes without a result, so the caller sees RESULT_CANCELED.
 */
package com.weldano.sunmobile.photopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the device's pictures; tapping picks up to the given count, Done returns their paths.
 */
public class PhotoPickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * mPhotos holds every path in grid order without the camera tile; mSelected holds picked paths
     * in pick order, which is the order returned.
     */
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private boolean mShowCamera;
    private Button mBtnDone;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_act_picker);
        // Defaults when the builder setters were not called: nine photos, no camera tile, no
        // long-press preview.
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        mShowCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        mBtnDone = (Button) findViewById(R.id.btn_picker_done);
        mBtnDone.setOnClickListener(this);
        findViewById(R.id.btn_picker_back).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gv_picker_photos);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false)) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The camera tile has no path, so a long press on it is not consumed; a photo
                    // opens alone in the preview with deletion hidden.
                    String photo = mAdapter.getItem(position);
                    if (photo == null) {
                        return false;
                    }
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(photo);
                    PhotoPreview.builder().setPhotos(photos).setShowDeleteButton(false).start(PhotoPickerActivity.this);
                    return true;
                }
            });
        }
        updateDone();
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // If granted, onRequestPermissionsResult loads the photos; if denied, the grid stays
            // empty with no further prompt.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Only the DATA column is read, giving file paths that Glide later loads as Files; a null
        // cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String photo = mAdapter.getItem(position);
        if (photo == null) {
            // ACTION_IMAGE_CAPTURE without an output uri returns only a small bitmap in the result
            // extras, handled in onActivityResult.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            toggle(photo);
        }
    }

    private void toggle(String photo) {
        // Tapping a selected photo unselects it even at the cap; a new pick past mMaxCount shows a
        // toast instead, e.g. with max 3 and 3 picked the fourth tap is refused.
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(photo);
        } else {
            Toast.makeText(this, getString(R.string.photopicker_max, mMaxCount), Toast.LENGTH_SHORT).show();
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The current time in the name gives each capture its own file.
            File file = new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                // A failed write drops the capture, adding nothing to the grid.
                return;
            }
            // Index 0 puts the capture first among the photos, right after the camera tile; toggle
            // then selects it, still obeying the cap.
            mPhotos.add(0, file.getPath());
            toggle(file.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_picker_done) {
            // Only Done sets a result; both buttons then close the screen.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected));
        }
        finish();
    }

    private void updateDone() {
        mBtnDone.setText(getString(R.string.__picker_done) + " (" + mSelected.size() + "/" + mMaxCount + ")");
        // Done is enabled only with at least one pick, so an empty selection is never returned.
        mBtnDone.setEnabled(!mSelected.isEmpty());
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera tile adds one cell at position 0, shifting every photo position by one.
            return mPhotos.size() + (mShowCamera ? 1 : 0);
        }

        /**
         * The path of the picture, null for the camera tile.
         */
        @Override
        public String getItem(int position) {
            // With the camera tile shown, position 3 maps to mPhotos.get(2); without it, position
            // 3 is mPhotos.get(3).
            return mShowCamera ? (position == 0 ? null : mPhotos.get(position - 1)) : mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so both branches below reset the image and the check
            // label.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.photopicker_adp_photo, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.iv_picker_photo);
            TextView check = (TextView) view.findViewById(R.id.tv_picker_check);
            String photo = getItem(position);
            if (photo == null) {
                // Clearing Glide's pending load stops an earlier photo request from landing in a
                // view reused for the camera tile.
                Glide.clear(image);
                image.setImageDrawable(null);
                check.setText(R.string.photopicker_camera);
                check.setVisibility(View.VISIBLE);
            } else {
                Glide.with(PhotoPickerActivity.this).load(new File(photo)).centerCrop().into(image);
                check.setText("\u2714");
                // The label text is reset because a recycled view may have shown the camera label;
                // it is visible only for selected photos.
                check.setVisibility(mSelected.contains(photo) ? View.VISIBLE : View.GONE);
            }
            return view;
        }
    }
}

/*
 * Shows picked local picture paths in a RecyclerView, each loaded from its file by Glide with
 * center crop. While fewer than MAX_COUNT paths are held, one extra last position shows an
 * add-picture tile instead of a photo; at nine paths that tile is gone.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picked pictures (local paths) in a row; while fewer than 9 are picked, a last tile adds more.
 */
public class PublishDynamicAdapter extends RecyclerView.Adapter<PublishDynamicAdapter.PhotoViewHolder> {
    private static final int MAX_COUNT = 9;
    /**
     * Held by reference, so the caller's changes show after a notify call.
     */
    private ArrayList<String> mPhotoList;
    private Activity mActivity;

    public PublishDynamicAdapter(ArrayList<String> photoList, Activity activity) {
        mPhotoList = photoList;
        mActivity = activity;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.schoolmate_adp_publish_img, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Positions below the list size are photos; the single position equal to the size is the
        // add tile.
        if (position < mPhotoList.size()) {
            Glide.with(mActivity).load(new File(mPhotoList.get(position))).centerCrop().into(holder.ivPhoto);
        } else {
            // Cancels any pending Glide load on a reused holder, so a late photo load cannot
            // replace the add-picture image.
            Glide.clear(holder.ivPhoto);
            holder.ivPhoto.setImageResource(R.drawable.schoolmate_add_pic);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 paths give 1 row (the add tile only), 8 paths give 9 rows, and 9 paths
        // give 9 rows with no add tile.
        return mPhotoList.size() < MAX_COUNT ? mPhotoList.size() + 1 : mPhotoList.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        PhotoViewHolder(View view) {
            super(view);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_publish_img);
        }
    }
}

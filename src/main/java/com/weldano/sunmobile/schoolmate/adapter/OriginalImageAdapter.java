/*
 * Shows a list of image urls as square ImageViews for a grid, each mSize pixels wide and high.
 * Images are loaded through ImageLoad, with include_course_default passed for both drawable
 * arguments.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;

import java.util.ArrayList;

/**
 * Grid of square pictures, size pixels a side.
 */
public class OriginalImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mUrlList;
    private int mSize;

    public OriginalImageAdapter(Context context, ArrayList<String> urlList, int size) {
        mContext = context;
        // The list reference is kept as given, so changes the caller makes show up after
        // notifyDataSetChanged.
        mUrlList = urlList;
        mSize = size;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never asked for a position.
        return mUrlList == null ? 0 : mUrlList.size();
    }

    @Override
    public String getItem(int position) {
        return mUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views are the ImageViews created below, so the cast holds. Size and scale type
        // are set only when a new view is created.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for every position, reused or new, so a recycled view gets the url for its new
        // position.
        ImageLoad.getInstance().displayImage(mContext, imageView, getItem(position),
                R.drawable.include_course_default, R.drawable.include_course_default);
        return imageView;
    }
}

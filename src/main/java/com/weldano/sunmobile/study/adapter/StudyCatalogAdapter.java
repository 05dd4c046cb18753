/*
 * Renders one catalog entry per grid cell. It supplies the cell layout and a holder that caches
 * the image and title views. initializeViews then writes each catalog's name and image into those
 * cached views.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.study.CatalogEntity;

import java.util.List;

/**
 * 课程分类网格Adapter
 */
public class StudyCatalogAdapter extends BaseListAdapter<CatalogEntity> {

    public StudyCatalogAdapter(Context context, List<CatalogEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.study_adp_catalog;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(CatalogEntity catalog, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.studyTvTitle.setText(catalog.getCatalogName());
        // The default course image is passed for both fallback arguments of displayImage.
        ImageLoad.getInstance().displayImage(context, viewHolder.studyIvImg, catalog.getCatalogImg(),
                R.mipmap.include_course_default, R.mipmap.include_course_default);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView studyIvImg;
        TextView studyTvTitle;

        /**
         * Both views are looked up once when the holder is created, so initializeViews can reuse
         * them on every rebind without searching the tree again.
         */
        ViewHolder(View view) {
            studyIvImg = (ImageView) view.findViewById(R.id.study_iv_img);
            studyTvTitle = (TextView) view.findViewById(R.id.study_tv_title);
        }
    }
}

/*
 * Lists course rows in a ListView, with catalog rows first when the three-argument constructor
 * supplies a catalog list. getCount records how many catalog rows come first. getView uses that
 * count to choose the row kind: positions below it index the catalog list, and later ones are
 * shifted down by it into the course list. Rows are recycled through a ViewHolder stored as the
 * view's tag, so every bind sets the visibility of the arrow and view-count widgets for its own
 * row kind.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

/**
 * @Description:风云课程Adapter
 */

public class StudyCourseListAdapter extends BaseAdapter {

    // 声名数据源
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CourseEntity> mCourseEntityList;

    private StudyCourseListAdapter.ViewHolder mViewHolder;// 初始化ViewHolder

    private List<CatalogEntity> mCatalogEntityList;
    /**
     * Set only in getCount, and it stays 0 when no catalog list was given. getView therefore
     * relies on getCount having run before it, which the ListView does when it lays out rows.
     */
    private int catalogSize;
    private boolean hasCatalog;

    /**
     * 构造函数
     *
     * @param context
     * @param mCourseEntityList
     */
    public StudyCourseListAdapter(Context context, List<CourseEntity> mCourseEntityList) {
        mContext = context;
        this.mCourseEntityList = mCourseEntityList;

        mInflater = LayoutInflater.from(mContext);
    }

    public StudyCourseListAdapter(Context context, List<CourseEntity> mCourseEntityList, List<CatalogEntity> catalogEntityList) {
        this.mCatalogEntityList = catalogEntityList;
        this.hasCatalog = true;
        mContext = context;
        this.mCourseEntityList = mCourseEntityList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * getCatalogSize and isHasCatalog expose the split, so a caller can map a list position to a
     * catalog or course index the same way getView does.
     */
    public int getCatalogSize() {
        return catalogSize;
    }

    public boolean isHasCatalog() {
        return hasCatalog;
    }

    @Override
    public int getCount() {
        if (hasCatalog) {
            catalogSize = mCatalogEntityList.size();
            // With 2 catalogs and 3 courses the list has 5 rows: positions 0-1 are catalogs and
            // 2-4 are courses.
            return mCatalogEntityList.size() + mCourseEntityList.size();
        } else {
            return mCourseEntityList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter: getItem is null and getItemId is 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adp_course, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Offset into the course list. With catalogSize 2, position 3 gives course index 1;
        // without a catalog, catalogSize is 0 and the position is used unchanged.
        int newPosition = position - catalogSize;

        if (hasCatalog && position < catalogSize) {

            CatalogEntity catalogEntity = mCatalogEntityList.get(position);

            // Catalog rows show the arrow and hide the view count, since a recycled course row
            // would otherwise keep its own visibility.
            mViewHolder.studyIvGo.setVisibility(View.VISIBLE);
            mViewHolder.studyIvViews.setVisibility(View.GONE);
            mViewHolder.studyTvViews.setVisibility(View.GONE);

            // 学习科目标题
            mViewHolder.studyTvTitle.setText(catalogEntity.getCatalogName());

            // 副标题
            mViewHolder.studyTvSubtitle.setText("");

            // 日期
            mViewHolder.studyTvDate.setText(catalogEntity.getCatalogCreateDate());

            // 图片
            ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvImg, catalogEntity.getCatalogImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);

        } else {
            // Course rows fill every text field. The date from getModifiedDate is cut at its first
            // space, so only the part before the time remains. The widget visibility is then
            // swapped back from the catalog layout.
            CourseEntity courseEntity = mCourseEntityList.get(newPosition);

            // 学习科目标题
            mViewHolder.studyTvTitle.setText(courseEntity.getCourseName());

            // 副标题
            mViewHolder.studyTvSubtitle.setText(courseEntity.getCourseDesc());

            // 日期
            mViewHolder.studyTvDate.setText(courseEntity.getModifiedDate().split(" ")[0]);

            // 浏览量
            mViewHolder.studyTvViews.setText(String.valueOf(courseEntity.getViewTotal()));

            // 图片
            ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvImg, courseEntity.getCourseImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);

            mViewHolder.studyIvGo.setVisibility(View.GONE);
            mViewHolder.studyIvViews.setVisibility(View.VISIBLE);
            mViewHolder.studyTvViews.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 缓存
     */
    static class ViewHolder {
        @Bind(R.id.study_iv_img)
        ImageView studyIvImg;
        @Bind(R.id.study_tv_title)
        TextView studyTvTitle;
        @Bind(R.id.study_tv_subtitle)
        TextView studyTvSubtitle;
        @Bind(R.id.study_tv_date)
        TextView studyTvDate;
        @Bind(R.id.study_iv_views)
        ImageView studyIvViews;
        @Bind(R.id.study_tv_views)
        TextView studyTvViews;
        @Bind(R.id.study_iv_go)
        ImageView studyIvGo;

        /**
         * Binds the annotated fields to the children of the inflated study_adp_course row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

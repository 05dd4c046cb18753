/*
 * Fills the six view fields of a BaseRelativeListActivity from a view source and clears them
 * again. bind looks each view up by its resource id and casts it to the field's type. unbind sets
 * every field back to null, so code in the target that runs after unbinding must cope with null
 * views.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class BaseRelativeListActivity$$ViewBinder<T extends BaseRelativeListActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of the six ids makes bind fail
     * with the quoted field name in the message instead of leaving that field null. The
     * pull-to-refresh frame and list are bound first, then the four title views.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
        view = finder.findRequiredView(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
        target.mLoadMoreListView = finder.castView(view, R.id.include_loadmore_lv, "field 'mLoadMoreListView'");
        view = finder.findRequiredView(source, R.id.include_title_rl, "field 'mLlTitle'");
        target.mLlTitle = finder.castView(view, R.id.include_title_rl, "field 'mLlTitle'");
        view = finder.findRequiredView(source, R.id.include_title_back, "field 'mTVTitleBack'");
        target.mTVTitleBack = finder.castView(view, R.id.include_title_back, "field 'mTVTitleBack'");
        view = finder.findRequiredView(source, R.id.include_title_name, "field 'mTVTitleName'");
        target.mTVTitleName = finder.castView(view, R.id.include_title_name, "field 'mTVTitleName'");
        view = finder.findRequiredView(source, R.id.include_title_iv, "field 'mIVTitleImg'");
        target.mIVTitleImg = finder.castView(view, R.id.include_title_iv, "field 'mIVTitleImg'");
    }

    @Override public void unbind(T target) {
        target.mPtrFrameLayout = null;
        target.mLoadMoreListView = null;
        target.mLlTitle = null;
        target.mTVTitleBack = null;
        target.mTVTitleName = null;
        target.mIVTitleImg = null;
    }
}

/*
 * Binds the home screen's header views into a HomeFragment.ViewHolder. bind looks up thirteen
 * required views by resource id in the given source, casts each one and stores it in the matching
 * holder field. unbind nulls those same thirteen fields. bind has to run before any holder field
 * is read.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class HomeFragment$ViewHolder$$ViewBinder<T extends HomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The one local is reused for every lookup. Each findRequiredView/castView pair fills
        // exactly one field. The quoted field name only describes that field if the view is
        // missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.home_bl_banner, "field 'homeBlBanner'");
        // castView returns the view as the field's declared type, so a layout that uses a
        // different widget class for this id fails here rather than at first use.
        target.homeBlBanner = finder.castView(view, R.id.home_bl_banner, "field 'homeBlBanner'");
        view = finder.findRequiredView(source, R.id.home_bt_class, "field 'homeBtClass'");
        target.homeBtClass = finder.castView(view, R.id.home_bt_class, "field 'homeBtClass'");
        view = finder.findRequiredView(source, R.id.home_bt_training, "field 'homeBtTraining'");
        target.homeBtTraining = finder.castView(view, R.id.home_bt_training, "field 'homeBtTraining'");
        view = finder.findRequiredView(source, R.id.home_bt_group, "field 'homeBtGroup'");
        target.homeBtGroup = finder.castView(view, R.id.home_bt_group, "field 'homeBtGroup'");
        view = finder.findRequiredView(source, R.id.home_bt_mall, "field 'homeBtMall'");
        target.homeBtMall = finder.castView(view, R.id.home_bt_mall, "field 'homeBtMall'");
        view = finder.findRequiredView(source, R.id.home_iv_newinfo, "field 'homeIvNewinfo'");
        target.homeIvNewinfo = finder.castView(view, R.id.home_iv_newinfo, "field 'homeIvNewinfo'");
        view = finder.findRequiredView(source, R.id.home_iv_rednew, "field 'homeIvRednew'");
        target.homeIvRednew = finder.castView(view, R.id.home_iv_rednew, "field 'homeIvRednew'");
        view = finder.findRequiredView(source, R.id.home_atv_info, "field 'homeAtvInfo'");
        target.homeAtvInfo = finder.castView(view, R.id.home_atv_info, "field 'homeAtvInfo'");
        view = finder.findRequiredView(source, R.id.home_iv_more, "field 'homeIvMore'");
        target.homeIvMore = finder.castView(view, R.id.home_iv_more, "field 'homeIvMore'");
        view = finder.findRequiredView(source, R.id.home_tv_new_more, "field 'homeTvNewMore'");
        target.homeTvNewMore = finder.castView(view, R.id.home_tv_new_more, "field 'homeTvNewMore'");
        view = finder.findRequiredView(source, R.id.home_ll_new_course, "field 'homeLlNewCourse'");
        target.homeLlNewCourse = finder.castView(view, R.id.home_ll_new_course, "field 'homeLlNewCourse'");
        view = finder.findRequiredView(source, R.id.home_tv_hot_more, "field 'homeTvHotMore'");
        target.homeTvHotMore = finder.castView(view, R.id.home_tv_hot_more, "field 'homeTvHotMore'");
        view = finder.findRequiredView(source, R.id.home_ll_hot_course, "field 'homeLlHotCourse'");
        target.homeLlHotCourse = finder.castView(view, R.id.home_ll_hot_course, "field 'homeLlHotCourse'");
    }

    /**
     * This must clear exactly the fields that bind sets, so add or remove an entry in both methods
     * together. Only the references are cleared; the views themselves are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.homeBlBanner = null;
        target.homeBtClass = null;
        target.homeBtTraining = null;
        target.homeBtGroup = null;
        target.homeBtMall = null;
        target.homeIvNewinfo = null;
        target.homeIvRednew = null;
        target.homeAtvInfo = null;
        target.homeIvMore = null;
        target.homeTvNewMore = null;
        target.homeLlNewCourse = null;
        target.homeTvHotMore = null;
        target.homeLlHotCourse = null;
    }
}

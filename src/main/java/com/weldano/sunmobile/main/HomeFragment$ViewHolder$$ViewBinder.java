package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.AutoTextView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

public class HomeFragment$ViewHolder$$ViewBinder<T extends HomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the view tree, so every id here must
        // exist in the header layout. castView throws when the view is not of the field's type.
        // The quoted field names appear only in those error messages.
        view = (View) finder.findRequiredView(source, R.id.home_bl_banner, "field 'homeBlBanner'");
        target.homeBlBanner = (ConvenientBanner) finder.castView(view, R.id.home_bl_banner, "field 'homeBlBanner'");
        view = (View) finder.findRequiredView(source, R.id.home_bt_class, "field 'homeBtClass'");
        target.homeBtClass = (Button) finder.castView(view, R.id.home_bt_class, "field 'homeBtClass'");
        view = (View) finder.findRequiredView(source, R.id.home_bt_training, "field 'homeBtTraining'");
        target.homeBtTraining = (Button) finder.castView(view, R.id.home_bt_training, "field 'homeBtTraining'");
        view = (View) finder.findRequiredView(source, R.id.home_bt_group, "field 'homeBtGroup'");
        target.homeBtGroup = (Button) finder.castView(view, R.id.home_bt_group, "field 'homeBtGroup'");
        view = (View) finder.findRequiredView(source, R.id.home_bt_mall, "field 'homeBtMall'");
        target.homeBtMall = (Button) finder.castView(view, R.id.home_bt_mall, "field 'homeBtMall'");
        view = (View) finder.findRequiredView(source, R.id.home_iv_newinfo, "field 'homeIvNewinfo'");
        target.homeIvNewinfo = (ImageView) finder.castView(view, R.id.home_iv_newinfo, "field 'homeIvNewinfo'");
        view = (View) finder.findRequiredView(source, R.id.home_iv_rednew, "field 'homeIvRednew'");
        target.homeIvRednew = (ImageView) finder.castView(view, R.id.home_iv_rednew, "field 'homeIvRednew'");
        view = (View) finder.findRequiredView(source, R.id.home_atv_info, "field 'homeAtvInfo'");
        target.homeAtvInfo = (AutoTextView) finder.castView(view, R.id.home_atv_info, "field 'homeAtvInfo'");
        view = (View) finder.findRequiredView(source, R.id.home_iv_more, "field 'homeIvMore'");
        target.homeIvMore = (TextView) finder.castView(view, R.id.home_iv_more, "field 'homeIvMore'");
        view = (View) finder.findRequiredView(source, R.id.home_tv_new_more, "field 'homeTvNewMore'");
        target.homeTvNewMore = (TextView) finder.castView(view, R.id.home_tv_new_more, "field 'homeTvNewMore'");
        view = (View) finder.findRequiredView(source, R.id.home_ll_new_course, "field 'homeLlNewCourse'");
        target.homeLlNewCourse = (LinearLayout) finder.castView(view, R.id.home_ll_new_course, "field 'homeLlNewCourse'");
        view = (View) finder.findRequiredView(source, R.id.home_tv_hot_more, "field 'homeTvHotMore'");
        target.homeTvHotMore = (TextView) finder.castView(view, R.id.home_tv_hot_more, "field 'homeTvHotMore'");
        view = (View) finder.findRequiredView(source, R.id.home_ll_hot_course, "field 'homeLlHotCourse'");
        target.homeLlHotCourse = (LinearLayout) finder.castView(view, R.id.home_ll_hot_course, "field 'homeLlHotCourse'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the references to the header views, so they can be collected
        // along with the view tree.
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

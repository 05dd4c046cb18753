/*
 * Binds the nine views of the training course detail screen into the activity's fields through
 * ButterKnife's ViewBinder interface. bind looks each view up by resource id and casts it to the
 * field's type, and unbind clears the same fields. The field names here must match the activity's
 * package-visible fields, since they are assigned directly.
 */
package com.weldano.sunmobile.train;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

/**
 * 培训课程详情界面的视图绑定
 */
public class TrainClassDetailActivity$$ViewBinder<T extends com.weldano.sunmobile.train.TrainClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast. The quoted field description is the text
   * ButterKnife reports if a view is absent or of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_parent_train, "field 'mRlParentTrain'");
    target.mRlParentTrain = finder.castView(view, R.id.rl_parent_train, "field 'mRlParentTrain'");
    view = finder.findRequiredView(source, R.id.coordinatorlayout, "field 'mCoordinatorlayout'");
    target.mCoordinatorlayout = finder.castView(view, R.id.coordinatorlayout, "field 'mCoordinatorlayout'");
    view = finder.findRequiredView(source, R.id.appbarlayout, "field 'mAppbarlayout'");
    target.mAppbarlayout = finder.castView(view, R.id.appbarlayout, "field 'mAppbarlayout'");
    view = finder.findRequiredView(source, R.id.tv_name_train, "field 'mTvNameTrain'");
    target.mTvNameTrain = finder.castView(view, R.id.tv_name_train, "field 'mTvNameTrain'");
    view = finder.findRequiredView(source, R.id.tv_date_train, "field 'mTvDateTrain'");
    target.mTvDateTrain = finder.castView(view, R.id.tv_date_train, "field 'mTvDateTrain'");
    view = finder.findRequiredView(source, R.id.tv_select_intro_train, "field 'mTvSelectIntroTrain'");
    target.mTvSelectIntroTrain = finder.castView(view, R.id.tv_select_intro_train, "field 'mTvSelectIntroTrain'");
    view = finder.findRequiredView(source, R.id.iv_train_img, "field 'mIvTrainImg'");
    target.mIvTrainImg = finder.castView(view, R.id.iv_train_img, "field 'mIvTrainImg'");
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'mTabPagerTrain'");
    target.mTabPagerTrain = finder.castView(view, R.id.pager_tabs, "field 'mTabPagerTrain'");
    view = finder.findRequiredView(source, R.id.vp_context, "field 'mVpContentTrain'");
    target.mVpContentTrain = finder.castView(view, R.id.vp_context, "field 'mVpContentTrain'");
  }

  /**
   * Sets every field bound above back to null, so the activity stops holding view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRlParentTrain = null;
    target.mCoordinatorlayout = null;
    target.mAppbarlayout = null;
    target.mTvNameTrain = null;
    target.mTvDateTrain = null;
    target.mTvSelectIntroTrain = null;
    target.mIvTrainImg = null;
    target.mTabPagerTrain = null;
    target.mVpContentTrain = null;
  }
}

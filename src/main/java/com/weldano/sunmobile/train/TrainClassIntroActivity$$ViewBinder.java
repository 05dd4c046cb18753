/*
 * Binds nine image and text views of a TrainClassIntroActivity in one pass over its layout; these
 * are the fields the intro screen fills with a class's details. unbind sets each of them back to
 * null.
 */
package com.weldano.sunmobile.train;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of TrainClassIntroActivity by id; findRequiredView fails if an id is absent.
 */
public class TrainClassIntroActivity$$ViewBinder<T extends TrainClassIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_train_img, "field 'mIvTrainImg'");
    // castView casts the found view to whatever type the field declares, inferred from the
    // assignment. If that cast fails, the quoted name appears in the error.
    target.mIvTrainImg = finder.castView(view, R.id.iv_train_img, "field 'mIvTrainImg'");
    view = finder.findRequiredView(source, R.id.iv_position_train, "field 'mIvPositionTrain'");
    target.mIvPositionTrain = finder.castView(view, R.id.iv_position_train, "field 'mIvPositionTrain'");
    view = finder.findRequiredView(source, R.id.tv_name_train, "field 'mTvNameTrain'");
    target.mTvNameTrain = finder.castView(view, R.id.tv_name_train, "field 'mTvNameTrain'");
    view = finder.findRequiredView(source, R.id.iv_date_train, "field 'mTvDateTrain'");
    target.mTvDateTrain = finder.castView(view, R.id.iv_date_train, "field 'mTvDateTrain'");
    view = finder.findRequiredView(source, R.id.tv_address_train, "field 'mTvAddressTrain'");
    target.mTvAddressTrain = finder.castView(view, R.id.tv_address_train, "field 'mTvAddressTrain'");
    view = finder.findRequiredView(source, R.id.tv_number_train, "field 'mTvNumberTrain'");
    target.mTvNumberTrain = finder.castView(view, R.id.tv_number_train, "field 'mTvNumberTrain'");
    view = finder.findRequiredView(source, R.id.tv_detail_address_train, "field 'mTvDetailAddressTrain'");
    target.mTvDetailAddressTrain = finder.castView(view, R.id.tv_detail_address_train, "field 'mTvDetailAddressTrain'");
    view = finder.findRequiredView(source, R.id.tv_intro_train, "field 'mTvIntroTrain'");
    target.mTvIntroTrain = finder.castView(view, R.id.tv_intro_train, "field 'mTvIntroTrain'");
    view = finder.findRequiredView(source, R.id.tv_enroll_train, "field 'mTvEnrollTrain'");
    target.mTvEnrollTrain = finder.castView(view, R.id.tv_enroll_train, "field 'mTvEnrollTrain'");
  }

  @Override
  public void unbind(T target) {
    // Runs when the activity's views are released, so none of the nine fields outlives its layout.
    target.mIvTrainImg = null;
    target.mIvPositionTrain = null;
    target.mTvNameTrain = null;
    target.mTvDateTrain = null;
    target.mTvAddressTrain = null;
    target.mTvNumberTrain = null;
    target.mTvDetailAddressTrain = null;
    target.mTvIntroTrain = null;
    target.mTvEnrollTrain = null;
  }
}

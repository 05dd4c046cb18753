/*
 * Wires seven views of a layout into the fields of a DownloadActivity and clears them again. bind
 * looks up each view by its id in the source, casts it to the field's type and assigns it to the
 * target. Every lookup is required, so a missing id makes bind fail with a message naming the
 * field. unbind sets the same seven fields to null.
 */
package com.weldano.sunmobile.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.NumberProgressBar;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because every found view is cast and stored before the
    // next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_dialog, "field 'mTvTitleDialog'");
    target.mTvTitleDialog = finder.<TextView>castView(view, R.id.tv_title_dialog, "field 'mTvTitleDialog'");
    view = finder.findRequiredView(source, R.id.tv_content_dialog, "field 'mTvContentDialog'");
    target.mTvContentDialog = finder.<TextView>castView(view, R.id.tv_content_dialog, "field 'mTvContentDialog'");
    view = finder.findRequiredView(source, R.id.tv_cancel_dialog, "field 'mTvCancelDialog'");
    target.mTvCancelDialog = finder.<TextView>castView(view, R.id.tv_cancel_dialog, "field 'mTvCancelDialog'");
    view = finder.findRequiredView(source, R.id.tv_sure_dialog, "field 'mTvSureDialog'");
    target.mTvSureDialog = finder.<TextView>castView(view, R.id.tv_sure_dialog, "field 'mTvSureDialog'");
    view = finder.findRequiredView(source, R.id.ll_popup_view, "field 'mLlPopupView'");
    target.mLlPopupView = finder.<LinearLayout>castView(view, R.id.ll_popup_view, "field 'mLlPopupView'");
    view = finder.findRequiredView(source, R.id.pb_download_bar, "field 'mPbDownloadBar'");
    target.mPbDownloadBar = finder.<NumberProgressBar>castView(view, R.id.pb_download_bar, "field 'mPbDownloadBar'");
    // The view with id ll_update_view is the progress container, and it goes into mLinearLayout
    // rather than a field named after its id.
    view = finder.findRequiredView(source, R.id.ll_update_view, "field 'mLinearLayout'");
    target.mLinearLayout = finder.<LinearLayout>castView(view, R.id.ll_update_view, "field 'mLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the view tree be collected after the target is torn down. Any
    // use of these fields after unbind sees null.
    target.mTvTitleDialog = null;
    target.mTvContentDialog = null;
    target.mTvCancelDialog = null;
    target.mTvSureDialog = null;
    target.mLlPopupView = null;
    target.mPbDownloadBar = null;
    target.mLinearLayout = null;
  }
}

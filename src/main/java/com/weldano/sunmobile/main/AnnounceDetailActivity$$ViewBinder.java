/*
 * Sets four view fields of an AnnounceDetailActivity from source by id, each cast to its field's
 * type, and nulls the same four in unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of AnnounceDetailActivity by id; findRequiredView fails if an id is absent.
 */
public class AnnounceDetailActivity$$ViewBinder<T extends AnnounceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cwv_content_announce, "field 'mCwvContentAnnounce'");
    target.mCwvContentAnnounce = finder.castView(view, R.id.cwv_content_announce, "field 'mCwvContentAnnounce'");
    view = finder.findRequiredView(source, R.id.pdfView, "field 'mPdfView'");
    target.mPdfView = finder.castView(view, R.id.pdfView, "field 'mPdfView'");
    // R.id.tv_comment_include and R.id.tv_praise_include are also used by the group binders, but
    // these lookups stay within this source.
    view = finder.findRequiredView(source, R.id.tv_comment_include, "field 'mTvCommentInclude'");
    target.mTvCommentInclude = finder.castView(view, R.id.tv_comment_include, "field 'mTvCommentInclude'");
    view = finder.findRequiredView(source, R.id.tv_praise_include, "field 'mTvPraiseInclude'");
    target.mTvPraiseInclude = finder.castView(view, R.id.tv_praise_include, "field 'mTvPraiseInclude'");
  }

  @Override
  public void unbind(T target) {
    // Once these are nulled, the activity holds no view from this bind, and using the fields again
    // needs a new bind.
    target.mCwvContentAnnounce = null;
    target.mPdfView = null;
    target.mTvCommentInclude = null;
    target.mTvPraiseInclude = null;
  }
}

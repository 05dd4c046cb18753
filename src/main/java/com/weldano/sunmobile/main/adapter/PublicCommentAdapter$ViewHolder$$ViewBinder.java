/*
 * Binds one comment row from the row view given as source. It attaches eleven views: the row
 * container, head image, name, date, delete icon, content, praise and comment views, a divider
 * line, a nested reply list and the select-more text. unbind nulls each of them so the holder no
 * longer references the row.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of PublicCommentAdapter.ViewHolder by id; findRequiredView fails if an id is absent.
 */
public class PublicCommentAdapter$ViewHolder$$ViewBinder<T extends PublicCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in this order, and the first missing id stops binding, so the fields below
    // it stay unset.
    view = finder.findRequiredView(source, R.id.ll_item_comment, "field 'llItemComment'");
    target.llItemComment = finder.castView(view, R.id.ll_item_comment, "field 'llItemComment'");
    view = finder.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg'");
    target.civHeadImg = finder.castView(view, R.id.civ_head_img, "field 'civHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_name_comment, "field 'tvNameComment'");
    target.tvNameComment = finder.castView(view, R.id.tv_name_comment, "field 'tvNameComment'");
    view = finder.findRequiredView(source, R.id.tv_date_comment, "field 'tvDateComment'");
    target.tvDateComment = finder.castView(view, R.id.tv_date_comment, "field 'tvDateComment'");
    view = finder.findRequiredView(source, R.id.iv_delete_comment, "field 'ivDeleteComment'");
    target.ivDeleteComment = finder.castView(view, R.id.iv_delete_comment, "field 'ivDeleteComment'");
    view = finder.findRequiredView(source, R.id.tv_content_comment, "field 'tvContentComment'");
    target.tvContentComment = finder.castView(view, R.id.tv_content_comment, "field 'tvContentComment'");
    // The praise and comment ids here are the unnumbered forms of the ones used in the two-course
    // row holder.
    view = finder.findRequiredView(source, R.id.tv_praise_include, "field 'tvPraiseInclude'");
    target.tvPraiseInclude = finder.castView(view, R.id.tv_praise_include, "field 'tvPraiseInclude'");
    view = finder.findRequiredView(source, R.id.tv_comment_include, "field 'tvCommentInclude'");
    target.tvCommentInclude = finder.castView(view, R.id.tv_comment_include, "field 'tvCommentInclude'");
    view = finder.findRequiredView(source, R.id.v_line_comment, "field 'vLineComment'");
    target.vLineComment = finder.castView(view, R.id.v_line_comment, "field 'vLineComment'");
    // The nested reply list is only attached here; nothing is set on it.
    view = finder.findRequiredView(source, R.id.lv_reply_comment, "field 'lvReplyComment'");
    target.lvReplyComment = finder.castView(view, R.id.lv_reply_comment, "field 'lvReplyComment'");
    view = finder.findRequiredView(source, R.id.tv_select_more, "field 'tvSelectMore'");
    target.tvSelectMore = finder.castView(view, R.id.tv_select_more, "field 'tvSelectMore'");
  }

  @Override
  public void unbind(T target) {
    target.llItemComment = null;
    target.civHeadImg = null;
    target.tvNameComment = null;
    target.tvDateComment = null;
    target.ivDeleteComment = null;
    target.tvContentComment = null;
    target.tvPraiseInclude = null;
    target.tvCommentInclude = null;
    target.vLineComment = null;
    target.lvReplyComment = null;
    target.tvSelectMore = null;
  }
}

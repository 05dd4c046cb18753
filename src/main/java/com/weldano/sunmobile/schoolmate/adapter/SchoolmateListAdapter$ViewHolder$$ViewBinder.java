/*
 * Fills the eighteen view fields of one SchoolmateListAdapter.ViewHolder from a row view by
 * resource id. bind looks up each id in turn and casts it to the field's declared type, and unbind
 * clears every one of those fields.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class SchoolmateListAdapter$ViewHolder$$ViewBinder<T extends SchoolmateListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view the holder wraps, and Finder searches it for each id. Every id below
   * must exist in the row layout, or bind throws with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then castView checks it against the field's type. If the layout
    // uses a different view class for an id, binding fails here instead of when the field is first
    // used. The first failure stops the bind and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg'");
    target.civHeadImg = finder.castView(view, R.id.civ_head_img, "field 'civHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname'");
    target.tvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'");
    view = finder.findRequiredView(source, R.id.tv_share_type, "field 'tvShareType'");
    target.tvShareType = finder.castView(view, R.id.tv_share_type, "field 'tvShareType'");
    view = finder.findRequiredView(source, R.id.tv_date_report, "field 'tvDateReport'");
    target.tvDateReport = finder.castView(view, R.id.tv_date_report, "field 'tvDateReport'");
    view = finder.findRequiredView(source, R.id.iv_share_delete, "field 'ivShareDelete'");
    target.ivShareDelete = finder.castView(view, R.id.iv_share_delete, "field 'ivShareDelete'");
    view = finder.findRequiredView(source, R.id.tv_share_content, "field 'tvShareContent'");
    target.tvShareContent = finder.castView(view, R.id.tv_share_content, "field 'tvShareContent'");
    view = finder.findRequiredView(source, R.id.tv_share_content_title, "field 'tvShareContentTitle'");
    target.tvShareContentTitle = finder.castView(view, R.id.tv_share_content_title, "field 'tvShareContentTitle'");
    // The image, list and grid fields are bound by the same find-then-cast pair as the text
    // fields, so each id must also be the view class its field declares.
    view = finder.findRequiredView(source, R.id.iv_share_content_img, "field 'ivShareContentImg'");
    target.ivShareContentImg = finder.castView(view, R.id.iv_share_content_img, "field 'ivShareContentImg'");
    view = finder.findRequiredView(source, R.id.tv_praise_include, "field 'tvPraiseInclude'");
    target.tvPraiseInclude = finder.castView(view, R.id.tv_praise_include, "field 'tvPraiseInclude'");
    view = finder.findRequiredView(source, R.id.tv_comment_include, "field 'tvCommentInclude'");
    target.tvCommentInclude = finder.castView(view, R.id.tv_comment_include, "field 'tvCommentInclude'");
    view = finder.findRequiredView(source, R.id.iv_praise_schoolmate, "field 'ivPraiseSchoolmate'");
    target.ivPraiseSchoolmate = finder.castView(view, R.id.iv_praise_schoolmate, "field 'ivPraiseSchoolmate'");
    view = finder.findRequiredView(source, R.id.tv_praise_name, "field 'tvPraiseName'");
    target.tvPraiseName = finder.castView(view, R.id.tv_praise_name, "field 'tvPraiseName'");
    view = finder.findRequiredView(source, R.id.lv_reply_comment, "field 'lvReplyComment'");
    target.lvReplyComment = finder.castView(view, R.id.lv_reply_comment, "field 'lvReplyComment'");
    view = finder.findRequiredView(source, R.id.rl_comment_schoolmate, "field 'rlCommentSchoolmate'");
    target.rlCommentSchoolmate = finder.castView(view, R.id.rl_comment_schoolmate, "field 'rlCommentSchoolmate'");
    view = finder.findRequiredView(source, R.id.v_line_comment, "field 'vLineComment'");
    // vLineComment is a plain View, so it is assigned without a cast.
    target.vLineComment = view;
    view = finder.findRequiredView(source, R.id.ll_share_content, "field 'llShareContent'");
    target.llShareContent = finder.castView(view, R.id.ll_share_content, "field 'llShareContent'");
    view = finder.findRequiredView(source, R.id.nsgd_share_img, "field 'nsgdShareImg'");
    target.nsgdShareImg = finder.castView(view, R.id.nsgd_share_img, "field 'nsgdShareImg'");
    view = finder.findRequiredView(source, R.id.tv_source_type, "field 'tvSourceType'");
    target.tvSourceType = finder.castView(view, R.id.tv_source_type, "field 'tvSourceType'");
  }

  /**
   * Sets each field bound above back to null, so the holder stops referring to the row's views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.civHeadImg = null;
    target.tvUserNickname = null;
    target.tvShareType = null;
    target.tvDateReport = null;
    target.ivShareDelete = null;
    target.tvShareContent = null;
    target.tvShareContentTitle = null;
    target.ivShareContentImg = null;
    target.tvPraiseInclude = null;
    target.tvCommentInclude = null;
    target.ivPraiseSchoolmate = null;
    target.tvPraiseName = null;
    target.lvReplyComment = null;
    target.rlCommentSchoolmate = null;
    target.vLineComment = null;
    target.llShareContent = null;
    target.nsgdShareImg = null;
    target.tvSourceType = null;
  }
}

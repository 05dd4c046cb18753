/*
 * Fills the four view fields of a publicReplyAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each id on source through the finder, casts the view to the field's type
 * and assigns it. The quoted field text is the label the finder uses when it reports the view.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class publicReplyAdapter$ViewHolder$$ViewBinder<T extends publicReplyAdapter.ViewHolder>
      implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
        target.tvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
        view = finder.findRequiredView(source, R.id.ll_reply, "field 'rlReply'");
        target.rlReply = finder.castView(view, R.id.ll_reply, "field 'rlReply'");
        view = finder.findRequiredView(source, R.id.tv_date_reply, "field 'tvDateReply'");
        target.tvDateReply = finder.castView(view, R.id.tv_date_reply, "field 'tvDateReply'");
        view = finder.findRequiredView(source, R.id.iv_delete_reply, "field 'ivDeleteReply'");
        target.ivDeleteReply = finder.castView(view, R.id.iv_delete_reply, "field 'ivDeleteReply'");
    }

    /**
     * Drops every view reference so the holder no longer keeps the row's views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvReplyContent = null;
        target.rlReply = null;
        target.tvDateReply = null;
        target.ivDeleteReply = null;
    }
}

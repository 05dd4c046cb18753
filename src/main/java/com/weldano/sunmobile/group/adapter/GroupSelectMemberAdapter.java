/*
 * Keeps a selection list beside the adapter's data. toggle adds or removes the tapped row's member
 * and redraws, initializeViews checks each row whose member is in the selection, and
 * getSelectedIds joins the chosen ids. Matching uses List.contains and remove, so it follows
 * MemberListEntity's equals.
 */
package com.weldano.sunmobile.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Users with a check each; a tap on a row flips it (see toggle).
 */
public class GroupSelectMemberAdapter extends BaseListAdapter<MemberListEntity> {
    private List<MemberListEntity> mSelectedList = new ArrayList<>();

    public GroupSelectMemberAdapter(Context context, List<MemberListEntity> list) {
        super(context, list);
    }

    public void toggle(int position) {
        MemberListEntity member = getItem(position);
        // remove returns false when the member was not picked, so one call unchecks it or, failing
        // that, checks it; tapping a row twice leaves it unpicked.
        if (!mSelectedList.remove(member)) {
            mSelectedList.add(member);
        }
        notifyDataSetChanged();
    }

    public List<MemberListEntity> getSelectedList() {
        // Returns the adapter's own list, not a copy, so changes by the caller change the checks
        // shown on the next redraw.
        return mSelectedList;
    }

    /** The picked users' ids joined with commas, e.g. "3,7". */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (MemberListEntity member : mSelectedList) {
            // Commas go only between ids, in the order members were picked; no picks give an empty
            // string.
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(member.getUserId());
        }
        return ids.toString();
    }

    @Override
    protected int getLayout() {
        return R.layout.group_adp_member_select;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(MemberListEntity member, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Recomputed on every bind, so a reused row never keeps an old check.
        viewHolder.ivChoice.setSelected(mSelectedList.contains(member));
        ViewUtils.setHeadImg(viewHolder.civHead, member.getUserImg());
        viewHolder.tvName.setText(member.getUserName());
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivChoice;
        CircleImageView civHead;
        TextView tvName;

        ViewHolder(View view) {
            ivChoice = (ImageView) view.findViewById(R.id.iv_member_choice);
            civHead = (CircleImageView) view.findViewById(R.id.civ_member_head);
            tvName = (TextView) view.findViewById(R.id.tv_member_name);
        }
    }
}

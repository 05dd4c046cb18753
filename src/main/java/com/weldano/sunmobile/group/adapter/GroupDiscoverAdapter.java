/*
 * Shows discoverable groups in a list and runs the join request for one. initializeViews sets a
 * row's texts from the group's status and wires its button only while that status is empty. A tap
 * opens one of two shared popups, whose sure button calls joinGroup with the typed reason or an
 * empty one. A reply with code 0 writes the returned status into the group and redraws the list,
 * which turns the button off; any reply closes both popups.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.app.group.GroupListEntity;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

/**
 * Groups to discover. A row's button applies to join: a private group asks for a reason, a public
 * one for a confirmation; the row then shows "joined" (APPROVAL) or "pending" (PENDING).
 */
public class GroupDiscoverAdapter extends BaseListAdapter<GroupListEntity> {
    /**
     * The host window: its context feeds the base adapter, and it is the anchor passed to both
     * popups.
     */
    private Window mWindow;
    private GroupActionImpl mActionImpl;
    /**
     * Both popups are made once and reused for every row. showJoinPopup sets a fresh listener
     * before each show, so the listener always refers to the group last tapped.
     */
    private AppPopupWindow mPopupWindowAdd;
    private AppPopupWindow mPopupWindowReason;

    public GroupDiscoverAdapter(Window window, List<GroupListEntity> list, GroupActionImpl actionImpl) {
        super(window.getContext(), list);
        mWindow = window;
        mActionImpl = actionImpl;
        mPopupWindowAdd = new AppPopupWindow();
        mPopupWindowReason = new AppPopupWindow();
    }

    @Override
    protected int getLayout() {
        return R.layout.group_adp_discover;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final GroupListEntity group, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoad.getInstance().displayImage(context, viewHolder.civHead, group.getGroupImg(), R.drawable.group_head_img, R.drawable.group_head_img);
        viewHolder.tvTitle.setText(group.getTitle());
        viewHolder.tvDesc.setText(group.getGroupDesc());
        String status = group.getGroupStatus();
        if ("APPROVAL".equals(status)) {
            viewHolder.tvJoin.setText(R.string.group_joined);
        } else if ("PENDING".equals(status)) {
            viewHolder.tvJoin.setText(R.string.train_immediately_approving);
        } else {
            viewHolder.tvJoin.setText(R.string.group_apply_join);
        }
        // Only a group not yet joined or applied to takes the tap.
        boolean isApplied = !StrUtil.isEmpty(status);
        // Any non-empty status selects the button, even one other than APPROVAL or PENDING; such a
        // row keeps the apply text but takes no tap.
        viewHolder.tvJoin.setSelected(isApplied);
        // The listener is set on every bind, null included, so a reused row view never keeps the
        // previous group's listener.
        viewHolder.tvJoin.setOnClickListener(isApplied ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinPopup(group);
            }
        });
    }

    private void showJoinPopup(final GroupListEntity group) {
        AppPopupWindow.OnClickPopupListener listener = new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }

            @Override
            public void onSureClick(View v, String... params) {
                // Missing params, an empty array or a null first value all give an empty reason;
                // e.g. onSureClick(v) with no params joins with "".
                String reason = params != null && params.length > 0 && params[0] != null ? params[0] : "";
                joinGroup(group, reason);
            }
        };
        // Only the exact value PRIVATE asks for a reason; any other opening degree, null included,
        // gets the confirmation popup.
        if ("PRIVATE".equals(group.getOpeningDegree())) {
            mPopupWindowReason.setListener(listener);
            mPopupWindowReason.showJudgePopupReason(mWindow);
        } else {
            mPopupWindowAdd.setListener(listener);
            mPopupWindowAdd.showJudgePopupContent(mWindow, R.string.dialog_add_group);
        }
    }

    private void joinGroup(final GroupListEntity group, String reason) {
        mActionImpl.joinGroup(group.getGroupId(), reason, new IApiCallbackListener<GroupDiscoverApiResponse>() {
            @Override
            public void onSuccess(GroupDiscoverApiResponse response) {
                // Any other code leaves the group and row unchanged and shows no toast, though the
                // popups still close below.
                if (response.getCode() == 0) {
                    group.setGroupStatus(response.getGroupStatus());
                    // A returned PENDING shows the apply-success text; any other status shows the
                    // join-success text.
                    ToastUtil.showToast(context, "PENDING".equals(response.getGroupStatus())
                            ? R.string.hint_apply_group_success : R.string.hint_join_group_success);
                    // Redrawing reruns initializeViews for the row; if the returned status is
                    // empty, the button stays tappable.
                    notifyDataSetChanged();
                }
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }
        });
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView civHead;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvJoin;

        ViewHolder(View view) {
            civHead = (CircleImageView) view.findViewById(R.id.civ_discover_head);
            tvTitle = (TextView) view.findViewById(R.id.tv_discover_title);
            tvDesc = (TextView) view.findViewById(R.id.tv_discover_desc);
            tvJoin = (TextView) view.findViewById(R.id.tv_discover_join);
        }
    }
}

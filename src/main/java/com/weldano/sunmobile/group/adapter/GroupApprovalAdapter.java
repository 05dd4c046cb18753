/*
 * Binds pending group join requests to list rows and lets the user approve or refuse each one.
 * Tapping a row's agree or deny button points one of two shared popups at that row's entity and
 * shows it; confirming calls the matching GroupActionImpl request with the entity's group and user
 * ids. A reply with code 0 removes the entity from the adapter's list, redraws and shows a hint.
 * The popup is dismissed after any reply, success or failure.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.List;

public class GroupApprovalAdapter extends BaseListAdapter<GroupPendingEntity> {
    /**
     * Kept so either popup can be shown over this window when a row button is tapped.
     */
    private Window window;
    /**
     * Both popups are created once and shared by every row; each tap replaces the popup's
     * listener, so a confirmation acts on the row whose button was tapped last.
     */
    private AppPopupWindow mPopupWindowAdd;
    private AppPopupWindow mPopupWindowRefuse;
    /**
     * May be null; then confirming in either popup sends nothing and the popup stays open.
     */
    private GroupActionImpl mActionImpl;

    public GroupApprovalAdapter(Window window, List<GroupPendingEntity> list, GroupActionImpl actionImpl) {
        super(window.getContext(), list);
        this.window = window;
        mPopupWindowAdd = new AppPopupWindow();
        mPopupWindowRefuse = new AppPopupWindow();
        mActionImpl = actionImpl;

    }

    @Override
    protected int getLayout() {
        return R.layout.item_shenpi_list;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void initializeViews(final GroupPendingEntity pendingListEntity, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        ViewUtils.setHeadImg(viewholder.civApplyHead, pendingListEntity.getUserImg());
        viewholder.tvApplyName.setText(pendingListEntity.getUserName());
        // The title is wrapped in typographic single quotes, so a title Chess is shown as ‘Chess’.
        String groupName = "‘" + pendingListEntity.getTitle() + "’";
        viewholder.tvApplyGroupName.setText(groupName);
        // The reason is inserted as the argument of a format string resource rather than shown
        // bare.
        String reason = context.getString(R.string.group_apply_reason, pendingListEntity.getReason());
        viewholder.tvApplyReason.setText(reason);

        viewholder.tvApplyDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowRefuse.setListener(new AppPopupWindow.OnClickPopupListener() {

                    @Override
                    public void onCancelClick(View v) {
                        mPopupWindowRefuse.dismiss();
                    }

                    @Override
                    public void onSureClick(View v, String... params) {
                        // Defaults to an empty string when the popup supplies no values; only the
                        // first value is used as the refusal reason.
                        String reason = "";
                        if (params != null && params.length > 0) {
                            reason = params[0];
                        }
                        approvalRefuse(pendingListEntity, reason);
                    }
                });
                // The listener is set before showing, so the popup's confirm button is tied to
                // this row's entity.
                mPopupWindowRefuse.showJudgePopupRefuse(window);
            }
        });

        viewholder.tvApplyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowAdd.setListener(new AppPopupWindow.OnClickPopupListener() {

                    @Override
                    public void onCancelClick(View v) {
                        mPopupWindowAdd.dismiss();
                    }

                    @Override
                    public void onSureClick(View v, String... params) {
                        approvalAgree(pendingListEntity);
                    }
                });
                // Shows a confirmation popup built from a string resource; nothing is sent until
                // its sure button is pressed.
                mPopupWindowAdd.showJudgePopupContent(window, R.string.dialog_group_degree);
            }
        });
    }

    /**
     * Sends the approval for the entity's group and user ids. Only code 0 counts as done: the
     * entity is removed from mList by equality, the list is redrawn and a hint is shown. Any other
     * code just closes the popup and leaves the row in place.
     */
    private void approvalAgree(final GroupPendingEntity pendingListEntity) {
        if (mActionImpl != null) {
            mActionImpl.approvalAgree(pendingListEntity.getGroupId(), pendingListEntity.getUserId(), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        mList.remove(pendingListEntity);
                        notifyDataSetChanged();
                        ToastUtil.showToast(context, R.string.hint_group_approval);
                    }
                    mPopupWindowAdd.dismiss();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // No error is shown; the popup closes and the row stays, so the request can be
                    // made again.
                    mPopupWindowAdd.dismiss();
                }
            });
        }
    }

    /**
     * Same flow as approvalAgree, but it also sends the refusal reason and uses the refuse popup
     * and refuse hint.
     */
    private void approvalRefuse(final GroupPendingEntity pendingListEntity, String reason) {
        if (mActionImpl != null) {
            mActionImpl.approvalRefuse(pendingListEntity.getGroupId(), pendingListEntity.getUserId(), reason, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        mList.remove(pendingListEntity);
                        notifyDataSetChanged();
                        ToastUtil.showToast(context, R.string.hint_group_refuse);
                    }
                    mPopupWindowRefuse.dismiss();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    mPopupWindowRefuse.dismiss();
                }
            });
        }
    }

    /**
     * Holds one row's views, which ButterKnife binds from the ids below when the holder is
     * constructed.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.civ_apply_head)
        CircleImageView civApplyHead;
        @Bind(R.id.tv_apply_name)
        TextView tvApplyName;
        @Bind(R.id.tv_apply_group_name)
        TextView tvApplyGroupName;
        @Bind(R.id.tv_apply_reason)
        TextView tvApplyReason;
        @Bind(R.id.tv_apply_deny)
        TextView tvApplyDeny;
        @Bind(R.id.tv_apply_agree)
        TextView tvApplyAgree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

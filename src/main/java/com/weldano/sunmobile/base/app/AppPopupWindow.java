/*
 * Builds and shows popups over an activity window: bottom sheets with up to three choice rows and
 * a cancel row, and centered dialogs with a title, content text, text input or share preview plus
 * cancel and confirm buttons. Each public show method builds its content view only while mView is
 * still null, then passes it to showPopup, which creates the single PopupWindow on first use, dims
 * the host window and shows the popup over its decor view. Because mView and mPopupWindow are each
 * built once, an instance keeps whatever content its first show call built, so different popups
 * need different instances. Button clicks reach the caller through the OnClickPopupListener given
 * to setListener.
 */
package com.weldano.sunmobile.base.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

public class AppPopupWindow {

    /**
     * Only TYPE_GET_CAMERA is compared in the click handlers; TYPE_SET_DEGREE and the empty type
     * both send row clicks to the listener.
     */
    private static final String TYPE_SET_DEGREE = "degree";
    private static final String TYPE_GET_CAMERA = "camera";

    /**
     * Created by the first showPopup call with that call's view and bottom-sheet flag, and not
     * rebuilt afterwards.
     */
    private PopupWindow mPopupWindow;
    /**
     * Content built by the first show call; later show calls reuse it unchanged, whichever show
     * method they go through.
     */
    private View mView;
    private OnClickPopupListener listener;

    /**
     * Set only by getContentViewPopup, so the content-text show methods can change the message on
     * reuse; it stays null when mView came from another builder.
     */
    private DialogContentViewHolder mContentViewHoder;

    public AppPopupWindow() {
    }

    /**
     * A zero string id hides its row: titleId 0 hides the title and the first divider, cameraId 0
     * hides the camera row and the second divider, albumId 0 hides the album row. For the camera
     * type the two rows start capture or gallery through SelectPicUtil; for any other type the
     * first row calls onCancelClick and the second onSureClick with no input text, so inputText is
     * an empty array. Every row click, cancel included, dismisses the popup.
     */
    private View getCameraView(final Activity activity, int titleId, int cameraId, int albumId, final String type) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.include_camera_popup, null);
        TextView tv_title_popup = (TextView) mView.findViewById(R.id.tv_title_popup);
        TextView tv_camera_popup = (TextView) mView.findViewById(R.id.tv_camera_popup);
        TextView tv_album_popup = (TextView) mView.findViewById(R.id.tv_album_popup);
        TextView tv_cancel_popup = (TextView) mView.findViewById(R.id.tv_cancel_popup);
        View mLine1 = mView.findViewById(R.id.v_line_1);
        View mLine2 = mView.findViewById(R.id.v_line_2);
        if (titleId == 0) {
            tv_title_popup.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        } else {
            tv_title_popup.setText(titleId);
            tv_title_popup.setVisibility(View.VISIBLE);
        }
        if (cameraId == 0) {
            mLine2.setVisibility(View.GONE);
            tv_camera_popup.setVisibility(View.GONE);
        } else {
            tv_camera_popup.setText(cameraId);
            tv_camera_popup.setVisibility(View.VISIBLE);
        }
        if (albumId == 0) {
            tv_album_popup.setVisibility(View.GONE);
        } else {
            tv_album_popup.setText(albumId);
            tv_album_popup.setVisibility(View.VISIBLE);
        }
        tv_camera_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TYPE_GET_CAMERA.equals(type)) {
                    SelectPicUtil.getByCamera(activity);
                } else {
                    if (listener != null) {
                        listener.onCancelClick(v);
                    }
                }
                AppPopupWindow.this.dismiss();
            }
        });
        tv_album_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_GET_CAMERA.equals(type)) {
                    SelectPicUtil.getByAlbum(activity);
                } else {
                    if (listener != null) {
                        listener.onSureClick(v);
                    }
                }
                AppPopupWindow.this.dismiss();
            }
        });
        tv_cancel_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPopupWindow.this.dismiss();
            }
        });
        return mView;
    }

    public void showCameraPopup(Activity activity) {
        if (mView == null) {
            mView = getCameraView(activity, R.string.popup_photo_choice, R.string.popup_camera_photo, R.string.popup_camera_album, TYPE_GET_CAMERA);
        }
        // The camera and select popups call PermissionHelper.verifyCameraPermissions before
        // showing; the degree popup does not.
        PermissionHelper.verifyCameraPermissions(activity);
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * Same rows as the camera popup but with a different title and an empty type, so the two
     * choices are reported to the listener instead of opening camera or album.
     */
    public void showSelectPopup(Activity activity) {
        if (mView == null) {
            mView = getCameraView(activity, R.string.popup_photo_num, R.string.popup_camera_photo, R.string.popup_camera_album, "");
        }
        PermissionHelper.verifyCameraPermissions(activity);
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * The two rows are labelled open and private here; with TYPE_SET_DEGREE the first reaches
     * onCancelClick and the second onSureClick.
     */
    public void showDegreePopup(Activity activity) {
        if (mView == null) {
            mView = getCameraView(activity, R.string.popup_set_degree, R.string.popup_group_open, R.string.popup_group_private, TYPE_SET_DEGREE);
        }
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * Both buttons are required bindings, so every dialog layout built with these holders or their
     * subclasses needs both ids.
     */
    public static class DialogViewHolder {
        @Bind(R.id.tv_cancel_dialog)
        TextView tvCancelDialog;
        @Bind(R.id.tv_sure_dialog)
        TextView tvSureDialog;

        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class DialogEditViewHolder extends DialogViewHolder {
        @Bind(R.id.et_content_dialog)
        EditText etContentDialog;

        DialogEditViewHolder(View view) {
            super(view);
        }
    }

    static class DialogTitleViewHolder extends DialogViewHolder {
        @Bind(R.id.tv_title_dialog)
        TextView tvTitleDialog;
        @Bind(R.id.tv_content_dialog)
        TextView tvContentDialog;

        DialogTitleViewHolder(View view) {
            super(view);
        }
    }

    static class DialogContentViewHolder extends DialogViewHolder {
        @Bind(R.id.tv_content_dialog)
        TextView tvContentDialog;

        DialogContentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Any exception during binding or setup is caught and the inflated view is returned as it
     * stands.
     */
    private View getTitleViewPopup(Context context, @StringRes int resTitle, @StringRes int resContent, @StringRes int resCancel, @StringRes int resSure) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_include_title, null);
        try {
            DialogTitleViewHolder viewHolder = new DialogTitleViewHolder(mView);
            viewHolder.tvTitleDialog.setText(resTitle);
            viewHolder.tvContentDialog.setText(resContent);
            initJudgeView(viewHolder, resCancel, resSure, null);
        } catch (Exception e) {

        }
        return mView;
    }

    /**
     * Unlike the other builders, this keeps its holder in mContentViewHoder so the message can be
     * replaced on later shows.
     */
    private View getContentViewPopup(Context context, CharSequence resContent, @StringRes int resCancel, @StringRes int resSure) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_include_content, null);
        try {
            mContentViewHoder = new DialogContentViewHolder(mView);
            mContentViewHoder.tvContentDialog.setText(resContent);
            initJudgeView(mContentViewHoder, resCancel, resSure, null);
        } catch (Exception e) {

        }
        return mView;
    }

    /**
     * Passes the EditText to initJudgeView so the confirm button reports its trimmed text.
     */
    private View getEditViewPopup(Context context, @StringRes int resHint, @StringRes int resCancel, @StringRes int resSure) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_include_edit, null);
        try {
            DialogEditViewHolder viewHolder = new DialogEditViewHolder(mView);
            viewHolder.etContentDialog.setHint(resHint);
            initJudgeView(viewHolder, resCancel, resSure, viewHolder.etContentDialog);
        } catch (Exception e) {

        }
        return mView;
    }

    /**
     * Only the album row is shown, since titleId and cameraId are 0, labelled delete or reply;
     * tapping it calls onSureClick with no input text. isDelete matters only on the first call,
     * because later calls reuse mView.
     */
    public void showCommentPopup(Activity activity, boolean isDelete) {
        if (mView == null) {
            if (isDelete) {
                mView = getCameraView(activity, 0, 0, R.string.popup_comment_delete, "");
            } else {
                mView = getCameraView(activity, 0, 0, R.string.popup_comment_reply, "");
            }
        }
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * Title dialogs: the first two ids fill title and content, the last two the cancel and confirm
     * labels; shown centered without the bottom-sheet background.
     */
    public void showJudgePopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_create_success, R.string.dialog_add_member, R.string.dialog_cancel, R.string.dialog_promptly_add);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showDeleteGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_delete_goods, R.string.dialog_delete_goods_sure, R.string.dialog_cancel, R.string.popup_comment_delete);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showExchangeGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_exchange_goods, R.string.dialog_exchange_goods_sure, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showCancelGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_cancel_goods, R.string.dialog_cancel_goods_sure, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public void showJudgePopupContent(Window window, @StringRes int resContent) {
        String string = window.getContext().getResources().getString(resContent);
        showJudgePopupContent(window, string);
    }

    public void showJudgeTextPopupContent(Window window, @StringRes int resContent) {
        String string = window.getContext().getResources().getString(resContent);
        showJudgeTextPopupContent(window, string);
    }

    /**
     * On the first call the text is set while building; on reuse the message is replaced through
     * mContentViewHoder, so showing with "A" and then "B" displays "B" the second time.
     */
    public void showJudgePopupContent(Window window, CharSequence resContent) {
        if (mView == null) {
            mView = getContentViewPopup(window.getContext(), resContent, R.string.dialog_cancel, R.string.dialog_sure);
        }
        if (mContentViewHoder != null) {
            mContentViewHoder.tvContentDialog.setText(resContent);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * Same as showJudgePopupContent, except the confirm label is dialog_post when the view is
     * built here.
     */
    public void showJudgeTextPopupContent(Window window, CharSequence resContent) {
        if (mView == null) {
            mView = getContentViewPopup(window.getContext(), resContent, R.string.dialog_cancel, R.string.dialog_post);
        }
        if (mContentViewHoder != null) {
            mContentViewHoder.tvContentDialog.setText(resContent);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showJudgePopupReason(Window window) {
        if (mView == null) {
            mView = getEditViewPopup(window.getContext(), R.string.hint_input_approval_reason, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showJudgePopupRefuse(Window window) {
        if (mView == null) {
            mView = getEditViewPopup(window.getContext(), R.string.hint_refused_reason_input, R.string.dialog_cancel, R.string.dialog_refuse);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showJudgePopupCollect(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_collect_tag, R.string.dialog_collect_hint_content, R.string.dialog_cancel, R.string.dialog_promptly_add);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    static class ShareViewHolder extends DialogViewHolder {
        @Bind(R.id.iv_share_content_img)
        ImageView ivShareContentImg;
        @Bind(R.id.tv_share_content_title)
        TextView tvShareContentTitle;
        @Bind(R.id.ll_share_content)
        LinearLayout llShareContent;
        @Bind(R.id.et_content_dialog)
        EditText etContentDialog;

        ShareViewHolder(View view) {
            super(view);
        }
    }

    /**
     * An empty title leaves the layout's text in place; an empty url hides the preview image, and
     * otherwise ImageLoad loads it with the default course drawable passed for both remaining
     * image arguments. The EditText goes to initJudgeView so confirm reports the typed text;
     * exceptions are logged.
     */
    private View initJudgeShareView(Context context, String resTitle, String url) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_include_share, null);
        try {
            ShareViewHolder viewHolder = new ShareViewHolder(mView);
            viewHolder.tvCancelDialog.setText(R.string.dialog_cancel);
            viewHolder.tvSureDialog.setText(R.string.dialog_sure);
            if (!StrUtil.isEmpty(resTitle)) {
                viewHolder.tvShareContentTitle.setText(resTitle);
            }
            if (!StrUtil.isEmpty(url)) {
                ImageLoad.getInstance().displayImage(context, viewHolder.ivShareContentImg
                        ,url, R.drawable.include_course_default,R.drawable.include_course_default);
            } else {
                viewHolder.ivShareContentImg.setVisibility(View.GONE);
            }
            initJudgeView(viewHolder, R.string.dialog_cancel, R.string.dialog_sure, viewHolder.etContentDialog);
        } catch (Exception e) {
            MyLog.e(e);
        }
        return mView;
    }

    public void showJudgePopupShare(Window window, String resTitle, String url) {
        if (mView == null) {
            mView = initJudgeShareView(window.getContext(), resTitle, url);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * With no listener set, neither button does anything, not even dismiss. Confirm calls
     * onSureClick with one argument, the trimmed EditText text or null when editText is null, so
     * inputText has length 1 in both cases. Any setup exception is logged.
     */
    private void initJudgeView(DialogViewHolder viewHolder, @StringRes final int resCancel, @StringRes final int resSure, final EditText editText) {
        try {
            viewHolder.tvCancelDialog.setText(resCancel);
            viewHolder.tvSureDialog.setText(resSure);
            viewHolder.tvCancelDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelClick(v);
                        AppPopupWindow.this.dismiss();
                    }
                }
            });
            viewHolder.tvSureDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String str = null;
                        if (editText != null) {
                            str = editText.getText().toString().trim();
                        }
                        listener.onSureClick(v, str);
                        AppPopupWindow.this.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    /**
     * The constructor already makes the window focusable. isBottomSheet is true for bottom sheets; they also
     * get a background drawable, which platform PopupWindow needs to dismiss on outside touch and
     * back.
     */
    private void initPopupWindow(View mView, boolean isBottomSheet) {
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (isBottomSheet) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * PopupWindow 展示方法
     *
     * @param window
     * @param mView
     * @param gravity
     * @param isBottomSheet
     */
    private void showPopup(final Window window, View mView, int gravity, int x, int y, boolean isBottomSheet) {
        // A null window shows nothing. The PopupWindow is built only on the first call, so mView
        // and isBottomSheet passed by later calls have no effect once it exists.
        if (window != null) {
            if (mPopupWindow == null) {
                initPopupWindow(mView, isBottomSheet);
            }
            // This has to run after the window exists, since setWindowParams registers the dismiss
            // listener on mPopupWindow.
            setWindowParams(window);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is anchored to the decor view and placed by gravity, with x and y as
            // offsets; every caller passes 0, 0.
            mPopupWindow.showAtLocation(window.getDecorView(), gravity, x, y);
        }
    }

    /**
     * Sets the host window alpha to 0.5 and restores it to 1.0 when the popup closes, re-applying
     * the same captured LayoutParams object. The dismiss listener is replaced on each show, so
     * only one restore is registered.
     */
    private void setWindowParams(final Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 释放PopupWindow
     */
    public void dismiss() {
        // Does nothing if the window was never created or is already hidden, so click handlers can
        // call it unconditionally.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(OnClickPopupListener listener) {
        this.listener = listener;
    }


    /**
     * onSureClick's inputText is empty for bottom-sheet row clicks and holds one element, the
     * trimmed text or null, for dialog confirm clicks.
     */
    public interface OnClickPopupListener {
        void onCancelClick(View view);

        void onSureClick(View view, String... inputText);
    }

}

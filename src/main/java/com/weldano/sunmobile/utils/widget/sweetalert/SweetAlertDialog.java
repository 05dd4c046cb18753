package com.weldano.sunmobile.utils.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldano.sunmobile.R;

/**
 * Alert dialog of one type: progress (a spinner), success, error, warning (a coloured sign) or normal.
 * It has a title, a text, a confirm button and an optional cancel button.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * Colours the spinner of a progress dialog.
     */
    public static class ProgressHelper {

        private final ProgressBar mProgressBar;

        ProgressHelper(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        public void setBarColor(int color) {
            Drawable drawable = mProgressBar.getIndeterminateDrawable();
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private final TextView mIcon;
    private final ProgressBar mProgressBar;
    private final TextView mTitle;
    private final TextView mContent;
    private final Button mConfirm;
    private final Button mCancel;
    private final ProgressHelper mProgressHelper;
    private int mAlertType;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(padding * 12);
        mIcon = new TextView(context);
        mIcon.setTextSize(40);
        mProgressBar = new ProgressBar(context);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mContent = new TextView(context);
        mContent.setTextSize(15);
        mContent.setTextColor(Color.GRAY);
        mContent.setGravity(Gravity.CENTER);
        mCancel = new Button(context);
        mCancel.setText(R.string.widget_dialog_cancel);
        mCancel.setVisibility(View.GONE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mConfirm = new Button(context);
        mConfirm.setText(R.string.widget_dialog_ok);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(mCancel);
        buttons.addView(mConfirm);
        root.addView(mIcon);
        root.addView(mProgressBar);
        root.addView(mTitle);
        root.addView(mContent);
        root.addView(buttons);
        setContentView(root);
        mProgressHelper = new ProgressHelper(mProgressBar);
        setTitleText(null);
        setContentText(null);
        changeAlertType(alertType);
    }

    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        mProgressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mConfirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mIcon.setVisibility(View.VISIBLE);
        switch (alertType) {
            case SUCCESS_TYPE:
                mIcon.setText("\u2714");
                mIcon.setTextColor(Color.rgb(0x46, 0xBC, 0x62));
                break;
            case ERROR_TYPE:
                mIcon.setText("\u2716");
                mIcon.setTextColor(Color.rgb(0xE7, 0x31, 0x19));
                break;
            case WARNING_TYPE:
                mIcon.setText("!");
                mIcon.setTextColor(Color.rgb(0xF8, 0xBB, 0x86));
                break;
            default:
                mIcon.setVisibility(View.GONE);
                break;
        }
    }

    public int getAlerType() {
        return mAlertType;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        mTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        mContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }
}

/*
 * Builds a small dialog in code: a vertical white panel holding a sign glyph, a spinner, a title
 * and a confirm button, all created once in the constructor. changeAlertType only switches which
 * of these are visible and sets the sign's glyph and colour, so one dialog can turn from progress
 * into a result. The confirm button dismisses the dialog, and getProgressHelper lets the caller
 * tint the spinner.
 */
package com.weldano.sunmobile.utils.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
 * Alert dialog of one type: progress (a spinner) or success, error, warning (a coloured sign with a
 * confirm button that closes it), under a title.
 */
public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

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
                // SRC_IN keeps the spinner's shape but paints it in the given colour. A spinner
                // without an indeterminate drawable is left as it is.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private final TextView mIcon;
    private final ProgressBar mProgressBar;
    private final TextView mTitle;
    private final Button mConfirm;
    private final ProgressHelper mProgressHelper;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // The platform requires this before setContentView, so the layout is built after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        // 12 × 20dp gives the panel a minimum width of 240dp.
        root.setMinimumWidth(padding * 12);
        mIcon = new TextView(context);
        mIcon.setTextSize(40);
        mProgressBar = new ProgressBar(context);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setGravity(Gravity.CENTER);
        mConfirm = new Button(context);
        mConfirm.setText(R.string.widget_dialog_ok);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(mIcon);
        root.addView(mProgressBar);
        root.addView(mTitle);
        root.addView(mConfirm);
        setContentView(root);
        mProgressHelper = new ProgressHelper(mProgressBar);
        // Called last, once every view it touches exists.
        changeAlertType(alertType);
    }

    public void changeAlertType(int alertType) {
        // A progress dialog shows only the spinner and the title; every other type shows the sign
        // and the button instead.
        mProgressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mConfirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mIcon.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        if (alertType == SUCCESS_TYPE) {
            mIcon.setText("\u2714");
            mIcon.setTextColor(Color.rgb(0x46, 0xBC, 0x62));
        } else if (alertType == ERROR_TYPE) {
            mIcon.setText("\u2716");
            mIcon.setTextColor(Color.rgb(0xE7, 0x31, 0x19));
        } else {
            // Any type other than success or error, warning included, gets the orange "!".
            mIcon.setText("!");
            mIcon.setTextColor(Color.rgb(0xF0, 0x9A, 0x30));
        }
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        // A null or empty title hides the title row.
        mTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        // Replaces the default label set in the constructor; the button still only dismisses the
        // dialog.
        mConfirm.setText(text);
        return this;
    }
}

/*
 * Builds and drives one SweetAlertDialog that switches between progress, error, success and
 * warning types. Callers create it with getProgressDialog and pass it back to the show methods.
 * Those methods change its type and text in place and show it only if it is not already visible,
 * so a single dialog moves from loading to a result without opening a second window. A null dialog
 * is ignored by every method that takes one.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;

import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

/**
 * 弹窗工具, dialog 为null时不做处理
 */
public class AlertUtil {

    public static SweetAlertDialog getProgressDialog(Context context, int color, String title) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(color);
        dialog.setTitleText(title);
        // Not cancelable, so the back key and outside touches don't close it while work runs.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showProgressDialog(SweetAlertDialog dialog, int color, String title) {
        if (dialog == null) {
            return;
        }
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(color);
        dialog.setTitleText(title);
        show(dialog);
    }

    public static void showErrorDialog(SweetAlertDialog dialog, String msg, String confirm) {
        showAlert(dialog, SweetAlertDialog.ERROR_TYPE, msg, confirm);
    }

    public static void showSuccessDialog(SweetAlertDialog dialog, String msg, String confirm) {
        showAlert(dialog, SweetAlertDialog.SUCCESS_TYPE, msg, confirm);
    }

    public static void showWarningDialog(SweetAlertDialog dialog, String msg, String confirm) {
        showAlert(dialog, SweetAlertDialog.WARNING_TYPE, msg, confirm);
    }

    private static void showAlert(SweetAlertDialog dialog, int type, String msg, String confirm) {
        if (dialog == null) {
            return;
        }
        dialog.changeAlertType(type);
        dialog.setTitleText(msg);
        dialog.setConfirmText(confirm);
        show(dialog);
    }

    private static void show(SweetAlertDialog dialog) {
        // A dialog that is already visible is not shown again; its content has already been
        // changed in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(SweetAlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void cancelDialog(SweetAlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // cancel also fires any cancel listener before dismissing, unlike dismissDialog.
            dialog.cancel();
        }
    }
}

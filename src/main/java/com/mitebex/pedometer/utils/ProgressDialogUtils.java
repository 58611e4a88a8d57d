/*
 * Creates and closes plain loading dialogs.
 */
package com.mitebex.pedometer.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class ProgressDialogUtils {

    /**
     * 创建(不显示)一个加载对话框
     */
    public static ProgressDialog getProgressDialog(String msg, Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog; cancelable governs only the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void CloseProgressDialog(ProgressDialog dialog) {
        // Null or hidden dialogs are ignored, so this may be called more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

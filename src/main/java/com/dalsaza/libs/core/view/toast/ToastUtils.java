/*
 * Shows short toasts from a string or a string resource id and does nothing when the context is
 * null.
 */
package com.dalsaza.libs.core.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id is resolved to text by Toast, so an id that doesn't exist throws.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}

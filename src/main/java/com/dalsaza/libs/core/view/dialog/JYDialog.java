/*
 * A confirmation dialog built in code instead of from a layout: a white vertical panel with an
 * optional title, a message, and a row for two buttons. Both buttons start hidden and appear only
 * once setOkText or setCancelText is called; each returns the dialog for chaining. Clicks go
 * straight to the given listener, so the dialog stays open unless that listener dismisses it.
 * setTitleIsVisible can override the title visibility chosen in the constructor.
 */
package com.dalsaza.libs.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认框：标题（可隐藏）、内容、左右两个按钮（点击后由调用方决定是否关闭）
 */
public class JYDialog extends Dialog {

    private TextView mTitle;
    private TextView mContent;
    private TextView mOk;
    private TextView mCancel;

    public JYDialog(Context context, String title, boolean cancelable) {
        super(context);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // Converts 16 dp to pixels; on a screen with density 3.0, pad is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTitle = newText(context, pad, 18);
        mTitle.setText(title);
        // Only a null title hides the title row.
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mContent = newText(context, pad, 16);
        root.addView(mTitle);
        root.addView(mContent);
        LinearLayout buttons = new LinearLayout(context);
        mOk = newText(context, pad, 16);
        mCancel = newText(context, pad, 16);
        mOk.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly: each button gets half when both show,
        // and one visible button takes the full width.
        buttons.addView(mOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView newText(Context context, int pad, int sp) {
        TextView tv = new TextView(context);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        // With one argument, setTextSize treats the value as sp.
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setTitleIsVisible(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public JYDialog setOkText(String text, View.OnClickListener listener) {
        mOk.setText(text);
        mOk.setOnClickListener(listener);
        mOk.setVisibility(View.VISIBLE);
        return this;
    }

    public JYDialog setCancelText(String text, View.OnClickListener listener) {
        mCancel.setText(text);
        mCancel.setOnClickListener(listener);
        mCancel.setVisibility(View.VISIBLE);
        return this;
    }
}

/*
 * Builds a plain white confirmation dialog: a centred message above a row of two equal-width
 * buttons, both hidden until their setter is called. builder() must run before any other method,
 * since it creates the dialog and all three text views. Each button closes the dialog and then
 * forwards the click, with the tapped view, to the caller's listener.
 */
package com.mitebex.pedometer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：提示文字 + 取消/确定按钮，点击按钮先关闭再回调
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView msg;
    private TextView negative;
    private TextView positive;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        msg = newText();
        root.addView(msg);
        LinearLayout buttons = new LinearLayout(context);
        negative = newText();
        positive = newText();
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly when both buttons show. When only one is
        // visible it takes the whole row, because a GONE view gives up its share.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return this;
    }

    private TextView newText() {
        // Padding is 16dp in pixels, e.g. 16 × density 3.0 = 48px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negative, text, listener);
        return this;
    }

    /**
     * Shared by both button setters: it sets the text, reveals the button and replaces any earlier
     * click handler. A null listener still closes the dialog.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Builds a bottom-anchored menu dialog in code: a white column holding an optional title and the
 * added items, with a separate cancel row below it. builder() must run first, because it creates
 * the dialog and the views that setTitle, addSheetItem, setCancelable, setCanceledOnTouchOutside
 * and show all use. Each added item numbers itself in call order. A tap closes the dialog before
 * the listener receives that number.
 */
package com.mitebex.pedometer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：标题、若干选项、取消
 */
public class ActionSheetDialog {

    /**
     * Colour choices for items; the int is an ARGB value passed straight to setTextColor.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;
    /**
     * Count of items added so far; the next item gets this count plus one as its number.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * The title starts hidden and only appears once setTitle is called. Items go into content
     * after the title, so they list in the order they are added. The cancel row sits outside
     * content, 8dp below it, and only dismisses.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        title = newItem(Color.GRAY);
        title.setVisibility(View.GONE);
        content.addView(title);
        root.addView(content);
        TextView cancel = newItem(0xFF037BFF);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Gravity and size are set on the window after setContentView, so the sheet spans the
        // screen width and sits at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, truncating; e.g. 12dp at density 2.75 gives
        // 33px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private TextView newItem(int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setTextColor(color);
        tv.setPadding(0, dp(12), 0, dp(12));
        return tv;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** 添加选项，which 从 1 开始按添加顺序编号，点击后关闭菜单 */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment makes numbering start at 1, so the first item gets 1 and the third gets 3.
        // The number is captured as final so each item's click reports its own number.
        final int which = ++itemCount;
        TextView item = newItem(color.color);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is called if present; with a
                // null listener the tap just closes the menu.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Turns one Tag into a centred single-line TextView, reading it only once, at construction. The
 * tag's background and color-state-list text color are applied only when their ids are non-zero,
 * and the checked flag becomes the selected state so selector resources can show it.
 */
package com.mitebex.pedometer.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 显示一个 Tag：文字、背景、文字颜色，选中状态为 selected
 */
public class TagView extends TextView {

    public TagView(Context context, Tag tag) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(14);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        setText(tag.getTitle());
        if (tag.getBackgroundResId() != 0) {
            setBackgroundResource(tag.getBackgroundResId());
        }
        if (tag.getTextColorId() != 0) {
            setTextColor(getResources().getColorStateList(tag.getTextColorId()));
        }
        // Later changes to the Tag's checked flag do not reach this view.
        setSelected(tag.isChecked());
    }
}

/*
 * Looks up a row view's children by id once, then serves them from a SparseArray stored as the row
 * view's tag.
 */
package com.dalsaza.libs.core.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 适配器里缓存 findViewById 的结果 (存在 convertView 的 tag 里)
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be unset or a holder made here; any other tag object fails this cast with
        // ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // A null result is retested on each call, so an id absent from the row is searched again
        // every time.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}

/*
 * TextView that carries an integer position set by its owner, so a click handler can read which
 * row it belongs to through getIndex.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带列表位置的 TextView，点击时可取回所在行
 */
public class IndexTextview extends TextView {

    private int index;

    public IndexTextview(Context context) {
        super(context);
    }

    public IndexTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

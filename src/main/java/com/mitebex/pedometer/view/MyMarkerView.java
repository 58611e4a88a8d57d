/*
 * Chart marker for a line chart. On each highlight the library passes the entry to refreshContent,
 * which writes the Y value into the layout's text view. getOffset centres the box above the point.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.mitebex.pedometer.R;

import java.text.DecimalFormat;

/**
 * 折线图选中点上方的提示框：显示该点的数值（最多两位小数）
 */
public class MyMarkerView extends MarkerView {

    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 3.0 shows "3", 3.10 shows "3.1",
     * 3.456 shows "3.46".
     */
    private final DecimalFormat format = new DecimalFormat("0.##");
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}

/*
 * Chart marker for a bar chart. When a bar is highlighted the charting library passes its entry to
 * refreshContent, which shows the Y value as a whole step count. getOffset then places the box
 * centred above the point.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.mitebex.pedometer.R;

/**
 * 步数柱状图选中柱上方的提示框：显示当天步数
 */
public class BarMarkerView extends MarkerView {

    private TextView tvContent;

    public BarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float Y is truncated, e.g. 1234.9 shows as "1234步".
        tvContent.setText((int) e.getY() + "步");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by minus half the width and minus the full height puts the marker's bottom
        // centre on the highlighted point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}

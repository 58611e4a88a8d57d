// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart, with the members of BarLineChartBase
// that the app calls (MPAndroidChart is not served here). A plain ViewGroup that draws nothing: it keeps the data,
// axes, legend, description and marker, and tells the OnChartValueSelectedListener what is selected.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    private T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlighted;
    private boolean mTouchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
    }

    public T getData() {
        return mData;
    }

    // 数据变了: 替身没有要重算的绘制参数
    public void notifyDataSetChanged() {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    // 以下只关乎绘制和手势缩放, 替身不画
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * 选中第 dataSetIndex 组里 x 最接近的点, 并通知监听; 没有这个点就是什么都没选
     */
    public void highlightValue(float x, int dataSetIndex) {
        Highlight h = new Highlight(x, Float.NaN, dataSetIndex);
        Entry e = mData == null ? null : mData.getEntryForHighlight(h);
        mHighlighted = e == null ? null : h;
        // The marker content is refreshed here, at selection, because this stub has no drawing
        // pass; the library refreshes it while drawing markers.
        if (e != null && mMarker != null) {
            mMarker.refreshContent(e, h);
        }
        if (mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    /**
     * 用户点图表: 按点的横坐标在第一组数据的 x 范围里线性取最近的点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSetCount() == 0) {
            return false;
        }
        // Reacts only to ACTION_UP, with none of the library's drag, scale or fling handling, and
        // maps the tap without its value-to-pixel transform.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(0);
            float f = getWidth() > 0 ? event.getX() / getWidth() : 0f;
            Entry e = set.getEntryForXValue(set.getXMin() + f * (set.getXMax() - set.getXMin()), Float.NaN);
            if (e != null) {
                highlightValue(e.getX(), 0);
            }
        }
        return true;
    }
}

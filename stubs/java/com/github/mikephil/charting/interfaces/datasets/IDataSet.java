// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart is not served here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    float getXMin();

    float getXMax();

    /**
     * x 最接近 xValue 的点 (同 x 时取 y 最接近 closestToY 的; NaN 取第一个); 无点为 null
     */
    T getEntryForXValue(float xValue, float closestToY);
}

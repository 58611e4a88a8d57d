// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.IMarker (MPAndroidChart is not served here).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /**
     * 选中值变了: 显示这个点的内容
     */
    void refreshContent(Entry e, Highlight highlight);

    MPPointF getOffset();
}

// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (MPAndroidChart is not served here).
package com.github.mikephil.charting.components;

/**
 * Keeps only the enabled flag and text colour; MPAndroidChart also stores offsets, text size and
 * typeface.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    // 位置偏移只用于绘制, 替身不画
    public void setXOffset(float xOffset) {
    }
}

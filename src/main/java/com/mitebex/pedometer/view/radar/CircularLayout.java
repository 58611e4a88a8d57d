/*
 * Places the children evenly on one circle around this view's centre. onMeasure gives each child
 * its natural size and takes this view's own size from the parent alone. onLayout then shrinks the
 * radius by half the largest child side and steps the children clockwise in equal angles, starting
 * straight above the centre.
 */
package com.mitebex.pedometer.view.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把子 View 均匀排在一个圆上：第一个在正上方，顺时针排列（配合 SpiderWebScoreView 的文字）
 */
public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are UNSPECIFIED, so each child reports its full natural size, which onLayout
        // needs for the radius and for centring.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The children never affect this size, because getDefaultSize only uses the spec and the
        // suggested minimum.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        int maxChild = 0;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        // Pulling the circle in by half the largest child side keeps a child centred on it inside
        // the view. For example, in a 300x200 view with a largest side of 40, the radius is
        // min(150, 100) - 20 = 80.
        float radius = Math.min(cx, cy) - maxChild / 2f;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Screen y grows downward, so growing angles run clockwise. With n = 4, i = 0 gives
            // -π/2 (top), i = 1 gives 0 (right) and i = 2 gives π/2 (bottom).
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            // cx and cy come from r - l and b - t, so they are local to this view. Subtracting
            // half the child's size centres the child on its point of the circle.
            int x = (int) (cx + radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = (int) (cy + radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}

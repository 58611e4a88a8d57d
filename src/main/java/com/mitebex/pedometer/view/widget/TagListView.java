/*
 * Lays out tags in flowing rows. setTags replaces all children with a new TagView per Tag and
 * forwards each click with its tag. Measuring and layout share placeChildren, which walks the
 * visible children left to right and starts a new row when a child would pass the right padding.
 * During measure it only computes the height; during layout it also places each child.
 */
package com.mitebex.pedometer.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签流式布局：一行放不下就换行，点击标签回调 OnTagClickListener
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private final int space;
    private OnTagClickListener onTagClickListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This gap goes between neighbours in a row and between rows.
        space = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<Tag> tags) {
        // Every call drops the old views and their click handlers before adding new ones.
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children may be at most the content width, which caps a single long tag at one row.
        // Their height is unrestricted.
        measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // This is a dry run that only sums the rows to get the height.
        int height = placeChildren(width, false);
        // The width is always the parent's spec size. The height is the rows' total, limited by
        // the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /** 按行排子 View，返回需要的高度 */
    private int placeChildren(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child of a row never wraps, even when it is wider than the row, which
            // avoids endless empty rows. For example, with right = 500, x = 420 and w = 100, 520 >
            // 500 moves the child to a new row.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // A gap is added after every child. After the last one in a row it is dropped, because
            // the next row restarts at the left padding.
            x += w + space;
            rowHeight = Math.max(rowHeight, h);
        }
        // For example, two rows of height 40 with a gap of 10 and no padding give y = 50, plus 40,
        // for 90.
        return y + rowHeight + getPaddingBottom();
    }
}

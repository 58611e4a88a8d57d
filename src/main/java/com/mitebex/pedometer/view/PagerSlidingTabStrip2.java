/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager builds one text tab per page
 * from the adapter's titles and registers a page listener. Page scrolls update the shared position
 * and offset fields, and page selection recolours the tabs and scrolls the chosen tab toward the
 * centre. onDraw reads those fields to paint thin dividers between tabs and an underline that
 * slides between the current and next tab. Layout setters can be called before or after
 * setViewPager, because updateTabs reapplies them to whatever tabs exist.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（页标题），点击标签切页，切页时选中对应标签并移动下划线
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF05A1FF;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager pager;
    /**
     * Index of the page at the left edge during a swipe, or of the selected page. currentOffset is
     * how far, from 0 to 1, the swipe has moved toward the next page.
     */
    private int currentPosition;
    private float currentOffset;
    private int tabPadding;
    private boolean shouldExpand;
    private int dividerColor = 0x1A000000;

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Views such as this skip onDraw by default; clearing the flag lets the dividers and
        // underline be drawn.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        // All tabs live in this single container, which is the scroll view's only child.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times per swipe; storing the values and invalidating
                // keeps the underline following the finger.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are rebuilt from the adapter on each call, so the page count and titles are read at
        // this moment.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a tab only asks the pager to change page; recolouring happens when
                    // the pager reports onPageSelected.
                    PagerSlidingTabStrip2.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // updateTabs applies the current padding and width mode to the new tabs. Selection is then
        // synced to the pager's current page with no leftover swipe offset.
        updateTabs();
        currentOffset = 0;
        selectTab(pager.getCurrentItem());
    }

    /** 标签左右内边距，单位 px */
    public void setLeftRightPadding(int padding) {
        tabPadding = padding;
        updateTabs();
    }

    /** true 时标签平分整行宽度 */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Fill viewport makes the container at least as wide as the strip, so zero-width, weight-1
        // tabs share that width evenly.
        setFillViewport(shouldExpand);
        updateTabs();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // In expand mode each tab gets width 0 and weight 1. Otherwise tabs wrap their text,
            // and the strip scrolls if they overflow.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Aligns the tab's centre with the strip's centre: a tab at left 600, width 200, in a
            // strip 800 wide gives scroll x 600 − 300 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // 分割线
        paint.setColor(dividerColor);
        // A divider sits at the right edge of every tab except the last; it is 1dp wide and inset
        // 12dp from top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), 12 * density, tab.getRight() + density, height - 12 * density, paint);
        }
        // 选中标签下划线，滑动时向下一个标签过渡
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab by the swipe offset. For example, with the current
        // tab at 0–100, the next at 100–250 and offset 0.4, the underline spans 40 to 160.
        if (currentOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(SELECTED_COLOR);
        // The underline is 2dp tall along the bottom edge.
        canvas.drawRect(left, height - 2 * density, right, height, paint);
    }
}

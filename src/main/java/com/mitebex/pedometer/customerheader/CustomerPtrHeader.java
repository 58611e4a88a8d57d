/*
 * Pull-to-refresh header built in code: an arrow glyph beside a text label, both updated as the
 * refresh frame reports state through the PtrUIHandler callbacks. Reset and prepare show the pull
 * prompt, begin clears the arrow and shows the refreshing text, and complete shows the finished
 * text. While the user drags, position changes switch between the pull and release prompts
 * whenever the header crosses the refresh offset. The header does nothing until it is registered
 * as a UI handler on the frame.
 */
package com.mitebex.pedometer.customerheader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部: 箭头 + 文字, 随状态变化
 */
public class CustomerPtrHeader extends LinearLayout implements PtrUIHandler {

    private TextView arrowText;
    private TextView labelText;

    public CustomerPtrHeader(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 15dp converted to pixels, used as top and bottom padding; half of this value separates
        // the arrow from the label.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        arrowText = new TextView(context);
        arrowText.setPadding(0, 0, padding / 2, 0);
        addView(arrowText);
        labelText = new TextView(context);
        // setTextSize with one argument is in sp, so the label follows the user's font scale.
        labelText.setTextSize(14);
        addView(labelText);
        // Gray is the default until a caller chooses another color, and the pull prompt is shown
        // before any state callback arrives.
        setLoadingColor(Color.GRAY);
        showPull();
    }

    /** 箭头和文字的颜色 */
    public void setLoadingColor(int color) {
        arrowText.setTextColor(color);
        labelText.setTextColor(color);
    }

    private void showPull() {
        arrowText.setText("↓");
        labelText.setText(R.string.pull_down_refresh_label);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        showPull();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showPull();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        arrowText.setText("");
        labelText.setText(R.string.pull_down_refresh_refreshing_label);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        arrowText.setText("");
        labelText.setText(R.string.cube_ptr_refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The header reacts only while the finger is down and the frame is still preparing; during
        // refresh or after release, the text comes from the other callbacks.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // 拉过刷新距离: 松开刷新; 退回: 下拉刷新
        int offset = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        int last = ptrIndicator.getLastPosY();
        // Text changes only when the threshold is crossed, not on every move: with an offset of
        // 120, moving from 110 to 130 switches to the release prompt, 130 to 140 changes nothing,
        // and 140 back to 100 returns to the pull prompt.
        if (current >= offset && last < offset) {
            arrowText.setText("↑");
            labelText.setText(R.string.pull_down_refresh_release_label);
        } else if (current < offset && last >= offset) {
            showPull();
        }
    }
}

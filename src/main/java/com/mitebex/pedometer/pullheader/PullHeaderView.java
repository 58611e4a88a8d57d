/*
 * Shows a HeaderDrawable as a pull-to-refresh header and turns PtrFrameLayout callbacks into its
 * state. While the pull moves without crossing the refresh offset, the pull fraction sets the arc
 * sweep and ring radius. Crossing the offset under the finger swaps the label and switches between
 * the sweep and spinning arc modes. Refresh begin starts the drawable's spin animation on this
 * view, and completion clears it. onDraw simply delegates to the drawable.
 */
package com.mitebex.pedometer.pullheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mitebex.pedometer.R;
import com.dalsaza.libs.core.utils.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullHeaderView extends View implements PtrUIHandler {

    private HeaderDrawable mDrawable;
    /**
     * Arc sweep in degrees, clamped to 0..360.
     */
    private int progressSize = 0;
    /**
     * One tenth of the sweep, 0..36, which is later divided by 3 to give the ring radius in dp.
     */
    private int radiusSize = 0;

    public PullHeaderView(Context context) {
        super(context);
        init();
    }

    public PullHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public PullHeaderView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This view becomes the drawable's parent, so the drawable's spin animation invalidates
        // this view.
        mDrawable = new HeaderDrawable(getContext(), PullHeaderView.this);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int defaultSize = DensityUtil.dip2px(getContext(), 50);

        // The height is fixed at 50 dp plus padding, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getPaddingTop() + defaultSize + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int contentLeft = getPaddingLeft();
        final int contentTop = getPaddingTop();
        // The bounds are the view's size shifted by its padding; HeaderDrawable's draw positions
        // its content from the screen width instead.
        mDrawable.setBounds(contentLeft, contentTop, contentLeft + right - left, contentTop + bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Each new pull starts again from an empty arc.
        progressSize = 0;
        radiusSize = 0;

        if (!mDrawable.isPulling()) {
            mDrawable.setPulling(true);
        }
        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // 圆转起来
        mDrawable.startRound();

        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_refreshing_label));

        if (mDrawable.isPulling()) {
            mDrawable.setPulling(false);
        }
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean isSuccess) {
        // 刷新完成
        mDrawable.setmTextContent(getResources().getString(R.string.cube_ptr_refresh_complete));
        // 圆停下来
        mDrawable.stop();
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // The threshold crossings only switch text and mode; sweep and radius are updated only in
        // the final branch, when no crossing happened.
        if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_release_label));

                if (mDrawable.isPulling()) {
                    mDrawable.setPulling(false);
                }
            }
        } else if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));

                if (!mDrawable.isPulling()) {
                    mDrawable.setPulling(true);
                }
            }
        } else {

            // A pull past the full percentage is clamped: sweep 360 and radiusSize 36, which gives
            // a 12 dp radius.
            if (ptrIndicator.getCurrentPercent() * 360 > 360) {
                progressSize = 360;
                radiusSize = 36;
            } else {
                // E.g. a fraction of 0.5 gives a sweep of 180 and radiusSize 18, and integer
                // division then makes the radius 6 dp.
                progressSize = (int) (ptrIndicator.getCurrentPercent() * 360);
                radiusSize = progressSize / 10;
            }

            mDrawable.setmCurrentProgress(progressSize);
            mDrawable.setRadius(DensityUtil.dip2px(getContext(), radiusSize / 3));
            invalidate();
        }
    }
}

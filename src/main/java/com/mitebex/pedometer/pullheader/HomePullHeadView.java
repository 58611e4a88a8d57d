/*
 * Shows a horizontal header with a frame-animated icon and a status label, driven by
 * PtrFrameLayout's refresh callbacks. Preparing a pull sets the pull label, stops the icon and
 * fades an optional title bar out. Refresh begin starts the icon with the refreshing label.
 * Completion stops it, fades the title back in and shows the done label. Position changes swap the
 * label when the pull crosses the refresh offset, and fade the title in while the status is INIT.
 * The title bar comes from setTitleViewShow; while it is null, every title fade is skipped.
 */
package com.mitebex.pedometer.pullheader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HomePullHeadView extends LinearLayout implements PtrUIHandler {

	private ImageView animViewBg;
	private TextView textView;

	/**
	 * Optional title bar that is faded out during a pull and back in afterwards; it stays null
	 * until setTitleViewShow is called.
	 */
	private RelativeLayout mLayoutTieleView;

	private AnimationDrawable mAnimationDrawable;

	public void setTitleViewShow(RelativeLayout layout){
		mLayoutTieleView = layout;
	}

	public HomePullHeadView(Context context) {
		super(context);
		init(context);
	}

	public HomePullHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomePullHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		animViewBg = new ImageView(context);
		LayoutParams mLayoutParams = new LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
		animViewBg.setLayoutParams(mLayoutParams);
		animViewBg.setImageResource(R.drawable.anim_pull_refresh);
		addView(animViewBg);

		textView = new TextView(context);
		LayoutParams mLayoutParams2 = new LayoutParams(DensityUtil.dip2px(context, 100),
				ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(mLayoutParams2);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(getResources().getColor(R.color.color_global_colorblack3));
		textView.setTextSize(15);
		addView(textView);

		// The cast requires anim_pull_refresh to resolve to an AnimationDrawable; any other
		// drawable type throws ClassCastException here.
		mAnimationDrawable = ((AnimationDrawable) animViewBg.getDrawable());

	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int defaultHeight = DensityUtil.dip2px(getContext(), 60);

		// The parent's height spec is ignored: the height is fixed at 60 dp plus padding, e.g. 180
		// px at density 3 with no padding.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(getPaddingTop() + defaultHeight + getPaddingBottom(), MeasureSpec.EXACTLY));
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {

	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		textView.setText(getResources().getString(R.string.pull_down_refresh_label));
		if(mAnimationDrawable != null){
			// Stopping here puts the icon back at rest before a new pull starts.
			mAnimationDrawable.stop();
		}

		if(mLayoutTieleView != null){
			// 标题栏淡出
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(300);
			ViewUtil.setViewVisibility(View.GONE, alphaAnimation, mLayoutTieleView);
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		// This clears only a view animation on the image; the frame animation is started
		// separately below.
		animViewBg.clearAnimation();
		textView.setText(getResources().getString(R.string.pull_down_refresh_refreshing_label));

		if(mAnimationDrawable != null){
			mAnimationDrawable.start();
		}
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean isSuccess) {
		if(mAnimationDrawable != null){
			mAnimationDrawable.stop();
		}

		if(mLayoutTieleView != null){
			// 标题栏淡入
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			ViewUtil.setViewVisibility(View.VISIBLE, alphaAnimation, mLayoutTieleView);
		}

		textView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));

	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();
		// The pull dropped back below the refresh offset, e.g. offset 120, last position 130,
		// current 110. The label changes only while the finger is down and the status is PREPARE.
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				textView.setText(getResources().getString(R.string.pull_down_refresh_label));
			}
		} else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				textView.setText(getResources().getString(R.string.pull_down_refresh_release_label));
			}
		}

		// This runs on every position callback that reports INIT status, starting a new fade-in
		// each time.
		if (status == PtrFrameLayout.PTR_STATUS_INIT && mLayoutTieleView != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			ViewUtil.setViewVisibility(View.VISIBLE, alphaAnimation, mLayoutTieleView);
		}
	}
}

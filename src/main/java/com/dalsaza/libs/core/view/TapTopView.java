/*
 * Wires a list to a go-to-top view. A scroll listener shows the view with a slide-up and fade-in
 * once the list is scrolled past three window heights, and hides it with the reverse below that. A
 * click listener calls the caller's listener and then jumps the list to its first row. The
 * visibility checks in the two animation methods make the many scroll callbacks start an animation
 * only when the state changes.
 */
package com.dalsaza.libs.core.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewUtil;

/**
 * 返回顶部的View工具类 <br/>
 * 提供滑动到3屏高度时显示返回容器，点击返回容器回到 顶部<br/>
 * 容器显示时有滑动动画效果<br/>
 * 
 */
public class TapTopView
{
	/** 页面滑动到首页几屏的时候，出现Go Top的高度计算 **/
	private static final int SCROLL_WINDOWHEIGHT_COUNT = 3;
	/**
	 * 回到顶部动画的时长
	 **/
	private static final int ANIMATION_DURATION_TIME = 500;

	public interface ViewListener
	{
		void onClick(View v);
	}

	/**
	 * Replaces any scroll listener already set on the list; listener must not be null, since each
	 * click calls it.
	 */
	public static void init(final ListView listView, final View tapTopView, final ViewListener listener)
	{
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Compares what ViewUtil.getScrollY gives for the list with three times
				// DeviceUtil.getWindowHeight, rechecked on every scroll callback.
				if (ViewUtil.getScrollY(listView) > DeviceUtil.getWindowHeight(listView.getContext()) * SCROLL_WINDOWHEIGHT_COUNT)
				{
					startShowTapViewAnimation(tapTopView, view);
				}
				else
				{
					startHideTapViewAnimation(tapTopView, view);
				}
			}
		});
		tapTopView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onClick(v);
				// The jump to row 0 is posted 100 ms later, a fifth of the 500 ms animation
				// duration, after the caller's listener has run.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						listView.setSelection(0);
					}
				}, ANIMATION_DURATION_TIME / 5);

			}
		});
	}

	public static void startShowTapViewAnimation(View tapTopView, View parentView)
	{
		if (tapTopView.getVisibility() != View.VISIBLE)
		{
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setDuration(ANIMATION_DURATION_TIME);

			AlphaAnimation go_top_alpha_ainimation = new AlphaAnimation(0.0F, 1.0F);
			// The slide distance is the parent's measured height, or the window height when the
			// parent is not taller than the view, e.g. before layout when both measure 0.
			int measuredHeight = parentView.getMeasuredHeight();
			if (measuredHeight <= tapTopView.getMeasuredHeight())
			{
				measuredHeight = DeviceUtil.getWindowHeight(tapTopView.getContext());
			}
			// Pixel deltas: x stays at 1 while y moves from the slide distance to 1, so the view
			// rises into place as it fades in.
			TranslateAnimation go_top_animation = new TranslateAnimation(1, 1, measuredHeight, 1);

			animationSet.addAnimation(go_top_alpha_ainimation);
			animationSet.addAnimation(go_top_animation);
			tapTopView.startAnimation(animationSet);
			tapTopView.setVisibility(View.VISIBLE);
		}

	}

	public static void startHideTapViewAnimation(View tapTopView, View parentView)
	{
		if (tapTopView.getVisibility() != View.GONE)
		{
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setDuration(ANIMATION_DURATION_TIME);

			AlphaAnimation go_top_alpha_ainimation = new AlphaAnimation(1.0F, 0F);

			int measuredHeight = parentView.getMeasuredHeight();
			if (measuredHeight <= tapTopView.getMeasuredHeight())
			{
				measuredHeight = DeviceUtil.getWindowHeight(tapTopView.getContext());
			}
			// The reverse path: y moves from 1 down to the slide distance while alpha falls from 1
			// to 0.
			TranslateAnimation go_top_animation = new TranslateAnimation(1, 1, 1, measuredHeight);

			animationSet.addAnimation(go_top_alpha_ainimation);
			animationSet.addAnimation(go_top_animation);
			tapTopView.startAnimation(animationSet);
			tapTopView.setVisibility(View.GONE);
		}

	}

}

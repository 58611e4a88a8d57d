/*
 * Shows the guide pages in a ViewPager with a row of indicator dots, and opens the home screen
 * when the last page is tapped. loadGuide installs a GuideAdapter with this object as its
 * last-page listener and builds one dot per image. While the pager scrolls, only the dot for the
 * reported position is enabled.
 */
package com.mitebex.pedometer.control.init;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.dalsaza.libs.core.utils.DensityUtil;

public class GuideHelper implements GuideAdapter.onClickLastListener {
	private static final String TAG = GuideHelper.class.getSimpleName();

	private Activity mActivity;
	private ViewPager mGuideViewPager;
	private LinearLayout mGuidePiont;

	private int[] mBootView;

	public GuideHelper(Activity acitvity, ViewPager guideViewPager, LinearLayout guidePiont, int[] guide) {
		mActivity = acitvity;
		mGuideViewPager = guideViewPager;
		mGuidePiont = guidePiont;
		mBootView = guide;
	}

	public void loadGuide() {
		// 传入三个参数 ,分别是当前对象,引导的资源图片,点击最后一页的监听
		GuideAdapter guideAdapter = new GuideAdapter(mActivity, mBootView, this);

		mGuideViewPager.setAdapter(guideAdapter);

		// 初始化点视图
		initPointView(mBootView.length);

		mGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the first page currently displayed. While the user drags toward the
				// next page, the old dot stays enabled until the scroll has fully passed onto the
				// new page.
				changePoidt(position);
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mGuideViewPager.setVisibility(View.VISIBLE);
		mGuidePiont.setVisibility(View.VISIBLE);
	}

	/**
	 * 改变点
	 * 
	 * @param currentPisition
	 */
	private void changePoidt(int currentPisition) {
		try {
			// 首先判断点视图是否创建
			if (mGuidePiont.getChildCount() > 0) {
				// 选中位置
				int acturlSelectPosition = currentPisition % mGuidePiont.getChildCount();
				for (int i = 0; i < mGuidePiont.getChildCount(); i++) {
					if (i == acturlSelectPosition) {
						mGuidePiont.getChildAt(i).setEnabled(true);
					} else {
						mGuidePiont.getChildAt(i).setEnabled(false);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建引导页指示点
	 */
	private void initPointView(int pointSize) {

		// Dots are built only while the activity is not finishing. Otherwise none exist and
		// changePoidt does nothing.
		if (mActivity != null && !mActivity.isFinishing()) {
			// 移除点视图的孩子
			mGuidePiont.removeAllViews();

			// 创建Imageview设置参数
			// 把dips的转为像素点
			int dpInPx = DensityUtil.dip2px(mActivity.getApplicationContext(), 12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpInPx, dpInPx);
			// The dot size is converted from 12 dp, but this margin of 10 is in raw pixels. All
			// dots share this one params object.
			params.leftMargin = 10;

			for (int i = 0; i < pointSize; i++) {
				ImageView point = new ImageView(mActivity);
				// 设置样式
				point.setBackgroundResource(R.drawable.point_background);
				point.setLayoutParams(params);
				// The selected dot is enabled only later, by changePoidt from the scroll callback.
				point.setEnabled(false);// 默认取消选中
				// 添加点视图设置
				mGuidePiont.addView(point);
			}
		}

	}

	@Override
	public void onClick() {
		// Reached from GuideAdapter when the image on the last guide page is tapped.
		JumpTools.openHomeActivity(mActivity);
	}

}

/*
 * Supplies one guide page per drawable id to a ViewPager: it inflates each page when the pager
 * needs it and removes it when the pager discards it. Only the last page gets a click handler,
 * which reports to the onClickLastListener passed to the constructor.
 */
package com.mitebex.pedometer.control.init;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitebex.pedometer.R;

public class GuideAdapter extends PagerAdapter {

	private static final String TAG = GuideAdapter.class.getSimpleName();

	private int[] mGuide;
	private Activity mActivity;
	private onClickLastListener mListener;

	public GuideAdapter(Activity activity, int[] guideIds, onClickLastListener listener) {
		mActivity = activity;
		mGuide = guideIds;
		mListener = listener;
	}

	public interface onClickLastListener {
		public void onClick();
	}

	@Override
	public int getCount() {
		return mGuide.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity with their own view, because instantiateItem returns the
		// inflated layout itself as the page object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// 获取每一个需要填充的内容布局文件
		FrameLayout frameLayout = (FrameLayout) View.inflate(mActivity, R.layout.splash_guide, null);

		ImageView imageView = (ImageView) frameLayout.findViewById(R.id.im_guide);

		imageView.setImageResource(mGuide[position]);

		container.addView(frameLayout, 0);

		// With three ids, only position 2 gets the click listener. A null listener leaves the last
		// page without any click action.
		if (position == mGuide.length - 1 && mListener != null) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onClick();
				}
			});
		}
		return frameLayout;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}

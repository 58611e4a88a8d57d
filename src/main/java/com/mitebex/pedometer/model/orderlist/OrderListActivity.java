/*
 * Hosts a three-tab order screen: a ViewPager whose pages are OrderListView instances for all,
 * awaiting-payment and paid orders, with a sliding tab strip bound to it. The first page loads at
 * once in fillData, and the other two load only when the user first swipes to them; each page then
 * fetches and shows its own data. The activity also opens sharing for an order bean received from
 * the event bus, forwards activity results to the Umeng share API, and destroys its pages with
 * itself.
 */
package com.mitebex.pedometer.model.orderlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.ShareUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.PagerSlidingTabStrip2;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*  note：订单列表界面 
*/
public class OrderListActivity extends MVPBaseActivity<OrderListContract.View, OrderListPresenter> implements OrderListContract.View {
	
	private ImageView title_white_back;
	private TextView title_name;
	private PagerSlidingTabStrip2 slidingTabStrip;
	private ViewPager mViewPager;
    /**
     * Tab titles, kept index-aligned with pageViews so the adapter pairs each title with its page;
     * titles and pages must be added in the same order.
     */
    private ArrayList<String> CONTENT = null;  //标签标题
    private List<View>pageViews;
    private BaseViewPagerAdapter  viewpagerAdapter;
    private Activity mActivity;
    
    //三个模块
	private OrderListView order_all;  //全部
	private OrderListView order_waitpay;  //待付款
	private OrderListView order_haspay;  //已付款

	@Override
	protected void setUpView() {
		// mActivity is set here, and fillData, the click handler and the share handler all use it,
		// so this setup must run before them.
		mActivity = this;
		title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
		title_name = (TextView) findViewById(R.id.tv_optionName);
		title_name.setTextColor(getResources().getColor(R.color.white));
		title_name.setText(Utils.getString(mActivity, R.string.my_order));
		
		slidingTabStrip = (PagerSlidingTabStrip2) findViewById(R.id.activity_order_list_ptr);
		mViewPager = (ViewPager) findViewById(R.id.activity_order_list_viewpager);
	}

	@Override
	protected void fillData() {
		CONTENT = new ArrayList<>();
		pageViews=new ArrayList<>();
		// Each page is built with no bundle or handler; the type later passed to setData (0, 1 or
		// 2) picks which order status it requests.
		order_all = new OrderListView(mActivity,null,null);
		order_waitpay = new OrderListView(mActivity,null,null);
		order_haspay = new OrderListView(mActivity,null,null);
		
		CONTENT.add(Utils.getString(mActivity, R.string.order_all));
		pageViews.add(order_all.getView());
		// Only the first tab loads now; the other two wait for onPageSelected.
		order_all.setData(0);
		
		CONTENT.add(Utils.getString(mActivity, R.string.order_waitpay));
		pageViews.add(order_waitpay.getView());
		
		CONTENT.add(Utils.getString(mActivity, R.string.order_haspay));
		pageViews.add(order_haspay.getView());
		
		viewpagerAdapter = new BaseViewPagerAdapter(pageViews, CONTENT);
		mViewPager.setAdapter(viewpagerAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				//切换到对应页时才加载数据
				if (position == 1) {
					// Positions follow the order pages were added in: 1 is awaiting payment and 2
					// is paid, while 0 was already loaded in fillData. Reselecting a page calls
					// setData again, but setData does nothing once that page has loaded.
					order_waitpay.setData(1);
				} else if (position == 2) {
					order_haspay.setData(2);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		slidingTabStrip.setViewPager(mViewPager);
		slidingTabStrip.setLeftRightPadding(55);
		setTabsValue();
	}
	
	private void setTabsValue() {
		slidingTabStrip.setShouldExpand(true);
		slidingTabStrip.setDividerColor(Color.TRANSPARENT);
	}

	@Override
	protected void setListener() {
		title_white_back.setOnClickListener(this);
	}

	@Override
	protected int showLayoutView() {
		return R.layout.activity_order_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so it receives results of screens it opened from
		// this activity.
		UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share API, then destroys each of the three pages built in fillData.
		UMShareAPI.get(this).release();
		order_all.onDestory();
		order_waitpay.onDestory();
		order_haspay.onDestory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tittle_white_back:  //返回
			mActivity.finish();
			break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getshare(OrderListRspEntity.RepListBean repListBean) {
		if (repListBean != null) {
			// Runs on the main thread for each non-null order bean posted to the event bus; the
			// order title fills both the first and the third text arguments, and the report
			// summary goes last.
			ShareUtils.openShare(mActivity,repListBean.getTitle(),repListBean.getPic(),repListBean.getTitle(),repListBean.getReportSimplification());
		}
	}

	@Override
	public void showNoData() {
		
	}

	@Override
	public void closeNoData() {

	}

	@Override
	public void showNoNet() {

	}

	@Override
	public void closeNoNet() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

}

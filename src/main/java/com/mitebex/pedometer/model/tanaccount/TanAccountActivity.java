/*
 * Shows the user's carbon balance above two paged lists, page 0 and page 1, each a TanAccountView
 * placed in a ViewPager with a sliding tab strip. setUpView finds the views, builds both pages and
 * sets up the pager. setListener then attaches click handlers to views found in setUpView, so
 * setUpView must run first. fillData and the user-info event both read the balance from the local
 * user-info store. The pager's height is reset to a page's measured height whenever that page
 * reports a new item count or is selected.
 */
package com.mitebex.pedometer.model.tanaccount;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.PagerSlidingTabStrip2;
import com.dalsaza.libs.core.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 碳帐户
 */
public class TanAccountActivity extends MVPBaseActivity<TanAccountContract.View, TanAccountPresenter> implements TanAccountContract.View {

    /**
     * Callback through which a page reports how many items it now holds, so the activity can
     * resize the pager to fit.
     */
    public interface OnItemSizeChange {
        public void itemSizeChange(int size);
    }

    private Activity mActivity;

    private ImageView back;

    private TextView detial;//碳币明细
    private PriceTextView tan_balance;//碳单位余额
    private TextView recharge;//充值
    private PagerSlidingTabStrip2 slidingTabStrip;
    private ViewPager mViewPager;

    private BaseViewPagerAdapter viewpagerAdapter;
    /**
     * Tab titles, kept in the same order as pageViews so each title matches its page by index in
     * the adapter.
     */
    private ArrayList<String> CONTENT = null;
    private List<View> pageViews;
    private TanAccountView income_view;
    private TanAccountView expand_view;

    //每页列表的条目数
    private Integer[] chileSize;

    @Override
    protected void setUpView() {
        mActivity = this;

        // One slot per page; a slot stays null until that page first reports its size.
        chileSize = new Integer[2];

        back = (ImageView) findViewById(R.id.tittle_white_back);

        detial = (TextView) findViewById(R.id.activity_tanaccount_detial);
        tan_balance = (PriceTextView) findViewById(R.id.activity_tanaccount_balance);
        recharge = (TextView) findViewById(R.id.activity_tanaccount_recharge);
        slidingTabStrip = (PagerSlidingTabStrip2) findViewById(R.id.activity_tanaccount_ptr);
        mViewPager = (ViewPager) findViewById(R.id.activity_tanaccount_viewpager);

        income_view = new TanAccountView(mActivity, null, null);

        CONTENT = new ArrayList<>();
        pageViews = new ArrayList<>();

        CONTENT.add(Utils.getString(mActivity, R.string.input_detial));
        pageViews.add(income_view.getView());
        // Page 0 stores its item count and resizes the pager to its own measured height.
        income_view.setData(0, new OnItemSizeChange() {
            @Override
            public void itemSizeChange(int size) {
                chileSize[0] = size;
                setViewPagerheight(0);
            }
        });

        expand_view = new TanAccountView(mActivity, null, null);

        CONTENT.add(Utils.getString(mActivity, R.string.expand_detial));
        pageViews.add(expand_view.getView());
        // Same as page 0, but for index 1 and its slot.
        expand_view.setData(1, new OnItemSizeChange() {
            @Override
            public void itemSizeChange(int size) {
                chileSize[1] = size;
                setViewPagerheight(1);
            }
        });

        // The adapter pairs each page view with its title by position.
        viewpagerAdapter = new BaseViewPagerAdapter(pageViews, CONTENT);
        mViewPager.setAdapter(viewpagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages can differ in height, so the pager is resized to the page just selected.
                setViewPagerheight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        slidingTabStrip.setViewPager(mViewPager);
        slidingTabStrip.setLeftRightPadding(55);
        setTabsValue();
    }

    /**
     * Sizes the pager to a page's content instead of a fixed height; for example, a page that
     * measures 800 px tall makes the pager 800 px tall. The cast requires the pager's parent to be
     * a LinearLayout.
     */
    private void setViewPagerheight(int position) {
        int height = getViewHeight(pageViews.get(position));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        //取ViewPager当前的布局参数
        layoutParams.height = height;// 高度设为当前页内容的测量高度
        mViewPager.setLayoutParams(layoutParams);
    }

    //测量View的高度
    public int getViewHeight(View view) {
        // UNSPECIFIED in both directions puts no limit on the view, so it reports the size it
        // wants rather than a size bounded by the screen.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 不限制宽高进行测量
        view.measure(w, h);
        // 获取view的高度
        return view.getMeasuredHeight();
    }

    /**
     * 设置TAB的相关属性
     */
    private void setTabsValue() {
        slidingTabStrip.setShouldExpand(true);
        slidingTabStrip.setDividerColor(Color.TRANSPARENT);
    }

    @Override
    protected void fillData() {
        setData();
    }

    private void setData() {
        // Queries the stored user record on each call; joining the number with a string turns the
        // balance into the text the price view takes.
        tan_balance.setTextViewContent(UserInfoDBUtils.getInstance().query().getCarbonMoney() + "");
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in setListener; any other id does nothing.
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_tanaccount_detial:
                // Opens the detail list with the label 全部 as its argument.
                JumpTools.toIncomeExpenditureActivity(mActivity, "全部");
                break;
            case R.id.activity_tanaccount_recharge:
                JumpTools.toRechargeActivity(mActivity);
                break;
            default:

                break;
        }
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        recharge.setOnClickListener(this);
        detial.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_tanaccount;
    }

    /**
     * The contract's view-state callbacks are left empty on this screen.
     */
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

    /**
     * Delivered on the main thread because it updates views; only a non-null, successful event
     * refreshes the balance and reloads both pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfoSuccessEntity(UserInfoSuccessEntity entity) {
        if (entity != null && entity.isSuccess()) {
            setData();
            income_view.initData();
            expand_view.initData();
        }
    }

}

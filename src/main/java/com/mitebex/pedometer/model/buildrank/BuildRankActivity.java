/*
 * Hosts a three-tab pager of BuildRankView pages whose titles come from the monthly, quarter and
 * year string resources, all tied to the city passed in the launching intent. setUpView finds the
 * title bar, tab strip and pager, and fillData relies on those fields to build the pages, bind
 * them through BaseViewPagerAdapter and attach the tab strip. Only the first page gets setData up
 * front; the other two get it when their tab is selected. The back arrow finishes the activity,
 * and onDestroy calls onDestory on each page before the base teardown.
 */
package com.mitebex.pedometer.model.buildrank;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.PagerSlidingTabStrip2;

import java.util.ArrayList;
import java.util.List;

public class BuildRankActivity extends MVPBaseActivity<BuildRankContract.View, BuildRankPresenter> implements BuildRankContract.View {

    private Activity mActivity;
    private ImageView title_white_back;
    private TextView title_name;
    private PagerSlidingTabStrip2 slidingTabStrip;
    private ViewPager mViewPager;
    private ArrayList<String> CONTENT = null;// 标题数组
    private List<View> pageViews;
    private BaseViewPagerAdapter viewpagerAdapter;
    private BuildRankView monthly_fragment;//首月榜
    private BuildRankView quarter_fragment;//季度榜
    private BuildRankView year_fragment;//年度榜
    private String city;

    @Override
    protected void setUpView() {
        // The activity keeps itself as a Context for Utils and the BuildRankView constructors.
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.build_rank));
        slidingTabStrip = (PagerSlidingTabStrip2) findViewById(R.id.activity_build_rank_ptr);
        mViewPager = (ViewPager) findViewById(R.id.activity_build_rank_viewpager);
    }

    @Override
    protected void fillData() {
        // city is null if the intent has no "city" extra, and it is passed to every setData call
        // unchanged.
        city = getIntent().getStringExtra("city");
        CONTENT = new ArrayList<>();
        pageViews = new ArrayList<>();
        // Only this page gets setData here, with type 0, because onPageSelected has no branch for
        // position 0.
        monthly_fragment = new BuildRankView(mActivity, null, null);
        monthly_fragment.setData(0, city);
        quarter_fragment = new BuildRankView(mActivity, null, null);
        year_fragment = new BuildRankView(mActivity, null, null);

        // Titles and views are appended in pairs, so index i of CONTENT names index i of
        // pageViews, and that index is also the type passed to setData.
        CONTENT.add(Utils.getString(mActivity, R.string.build_rank_monthly));
        pageViews.add(monthly_fragment.getView());
        CONTENT.add(Utils.getString(mActivity, R.string.build_rank_quarter));
        pageViews.add(quarter_fragment.getView());
        CONTENT.add(Utils.getString(mActivity, R.string.build_rank_year));
        pageViews.add(year_fragment.getView());

        viewpagerAdapter = new BaseViewPagerAdapter(pageViews, CONTENT);
        mViewPager.setAdapter(viewpagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setData runs again on every selection: going to the year tab, back to the first
                // tab, then to the year tab again calls year_fragment.setData(2, city) twice.
                if (position == 1) {
                    quarter_fragment.setData(1, city);
                } else if (position == 2) {
                    year_fragment.setData(2, city);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabStrip.setViewPager(mViewPager);
        setTabsValue();
    }

    // 设置tabs选项卡
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        slidingTabStrip.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        slidingTabStrip.setDividerColor(Color.TRANSPARENT);
    }

    @Override
    protected void setListener() {
        // The activity is its own click listener, and onClick below routes by view id.
        title_white_back.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_build_rank;
    }

    /**
     * The no-data, no-network and loading hooks are left empty, so calls to them change nothing on
     * this screen.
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

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.tittle_white_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // All three page fields are set in fillData, so it must have run before this point.
        monthly_fragment.onDestory();
        quarter_fragment.onDestory();
        year_fragment.onDestory();
        super.onDestroy();
    }
}

/*
 * Shows per-day step records as a bar chart together with a ViewPager of detail pages, where bar x
 * and page position are the same index into mileageEntities. Logged-in users get records through
 * MileagePresenter, which calls back setStepData or setFailData. Logged-out users, and failed
 * requests, get seven days built from local step counts. A type of 0 means first load (setData,
 * which also starts the GIF) and 1 means refresh (restData); refreshes come from UpdateSetpEntity
 * events. Bar taps and page swipes keep each other in step, and oldIndex remembers the last
 * selection.
 */
package com.mitebex.pedometer.model.home.mileage;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.common.DayAxisValueFormatter;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.Info;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.MileageEntity;
import com.mitebex.pedometer.entity.response.UserStepInfoRspEntity;
import com.mitebex.pedometer.evenentity.StepUpdateEntity;
import com.mitebex.pedometer.evenentity.UpdateSetpEntity;
import com.mitebex.pedometer.mvp.MVPBaseFragment;
import com.mitebex.pedometer.utils.DateUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.BarMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click and chart-selection listener, registered in initView and
 * initBarSetting.
 */
public class MileageFragment extends MVPBaseFragment<MileageContract.View, MileagePresenter> implements MileageContract.View, OnChartValueSelectedListener {


    private ImageView title_white_back;
    private TextView title_name;

    private ViewPager viewPager;
    private BarChart mBarChart;
    private RelativeLayout nonet;
    private TextView noNetClick;
    private ImageView jiang;
    private ImageView gifview;

    /**
     * Holds one inflated MileageView layout per entry of mileageEntities and is rebuilt on every
     * initViews call.
     */
    private List<View> views;
    /**
     * Shared by chart, pager and title: index i is bar x = i and page i, and the last entry is the
     * one selected after each load. The two list builders clear and refill this list but never
     * replace it.
     */
    private List<MileageEntity> mileageEntities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container, R.layout.fragment_home_mileage);
    }

    @Override
    public void init() {
        // Must exist before any presenter callback, since both list builders call clear on it
        // rather than creating it.
        mileageEntities = new ArrayList<>();
        initView();
        // Logged-in users request type 0 and wait for a presenter callback; otherwise local data
        // is built and shown at once.
        if (isLogin()) {
            mPresenter.getStepData(0);
        } else {
            List<Info> infos = getLocalDateInfo();
            getMileageEntites(infos);
            setData();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        title_white_back = (ImageView) mView.findViewById(R.id.tittle_white_back);
        title_white_back.setVisibility(View.GONE);
        title_name = (TextView) mView.findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        viewPager = (ViewPager) mView.findViewById(R.id.fragment_milage_viewpager);
        mBarChart = (BarChart) mView.findViewById(R.id.fragment_mileage_barchart);
        nonet = (RelativeLayout) mView.findViewById(R.id.nonet);
        noNetClick = (TextView) mView.findViewById(R.id.no_net_click);
        jiang = (ImageView) mView.findViewById(R.id.title_jiang);
        gifview = (ImageView) mView.findViewById(R.id.fragment_mileage_gifview);
        noNetClick.setOnClickListener(this);
        jiang.setOnClickListener(this);
    }

    /**
     * Logged-in means the user table returns a record; the same test gates the request in initData
     * and the total in MileageView.
     */
    private boolean isLogin() {
        if (UserInfoDBUtils.getInstance().query() != null) {
            return true;
        }
        return false;
    }

    /**
     * First-load path: starts the GIF, builds the chart before the pager whose listener highlights
     * bars, then titles and selects the last entry. An empty list leaves chart and pager
     * untouched.
     */
    private void setData() {
        Glide.with(mActivity).load(R.mipmap.normal_gif).into(gifview);

        if (mileageEntities != null && mileageEntities.size() > 0) {
            initView(mileageEntities);
            initViews(mileageEntities);
            updateView(mileageEntities.get(mileageEntities.size() - 1));
            oldIndex = mileageEntities.size() - 1;
        }

    }

    // 本地步数按固定系数换算碳币、减排量和公里数
    private void getMileageEntites(List<Info> infos) {
        // Worked example: 10000 steps gives carbon money 0.8, co2 80 and kilo 6.0, each passed
        // through Utils.numFormat before storing. One entity is made per Info, in the caller's
        // order.
        mileageEntities.clear();
        for (Info item : infos) {
            MileageEntity info = new MileageEntity();
            info.setCarbonMoney(Utils.numFormat(item.getStep() * 0.00008));
            info.setCo2(Utils.numFormat(item.getStep() * 0.008));
            info.setCreateTime(item.getDate());
            info.setStep(item.getStep());
            info.setKilo(Utils.numFormat(item.getStep() * 0.6 / 1000));
            mileageEntities.add(info);
        }
    }

    /**
     * Copies server records field by field, then reverses the list, so the server's first record
     * becomes the last entry, which is the one selected by default.
     */
    private void getMileageEntite(List<UserStepInfoRspEntity.DataBean> data) {
        mileageEntities.clear();
        for (UserStepInfoRspEntity.DataBean item : data) {
            MileageEntity info = new MileageEntity();
            info.setCarbonMoney(item.getCarbonMoney());
            info.setCo2(item.getCo2());
            info.setCreateTime(item.getCreateTime());
            info.setStep(item.getStep());
            info.setKilo(item.getKilo());
            mileageEntities.add(info);
        }
        Collections.reverse(mileageEntities);
    }

    /**
     * Presenter success callback: type 0 runs the first-load path and 1 the refresh path; any
     * other value only refills the list.
     */
    @Override
    public void setStepData(List<UserStepInfoRspEntity.DataBean> data, int type) {
        getMileageEntite(data);
        if (type == 0) {
            setData();
        } else if (type == 1) {
            restData();
        }
    }

    /**
     * Presenter failure callback, also used when no user record exists: falls back to the seven
     * local days with the same type dispatch.
     */
    @Override
    public void setFailData(int type) {
        List<Info> infos = getLocalDateInfo();
        getMileageEntites(infos);
        if (type == 0) {
            setData();
        } else if (type == 1) {
            restData();
        }
    }


    /**
     * Refresh entry point reached from UpdateSetpEntity: the same split as init but with type 1,
     * so results go through restData and the GIF is not reloaded.
     */
    private void initData() {
        if (isLogin()) {
            mPresenter.getStepData(1);
        } else {
            List<Info> infos = getLocalDateInfo();
            getMileageEntites(infos);
            restData();
        }
    }

    /**
     * Refresh path: puts the new values into the chart, rebuilds the pager and reselects the last
     * entry; an empty list keeps the previous display.
     */
    private void restData() {
        if (mileageEntities != null && mileageEntities.size() > 0) {
            mBarChart.setVisibility(View.VISIBLE);
            if (mBarChart != null) {
                mBarChart.removeAllViews();
            }
            showBarChart(mileageEntities);
            initBarSetting();
            initViews(mileageEntities);
            updateView(mileageEntities.get(mileageEntities.size() - 1));
            oldIndex = mileageEntities.size() - 1;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible asks for a refresh with UpdateSetpEntity(true), the event type that
        // getUpdateStepEntity turns into initData.
        if (isVisibleToUser) {
            EntityUtils.send2GetupdateStepEntitty(new UpdateSetpEntity(true));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化ViewPager信息
     */
    private void initViews(List<MileageEntity> infos) {
        // A new adapter replaces the old pages each time, with one page per entity in list order.
        views = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            MileageView mileageView = new MileageView(mActivity, null, null);
            mileageView.setData(infos.get(i));
            views.add(mileageView.getView());
        }
        viewPager.setAdapter(new BaseViewPagerAdapter(views, mActivity));
        // Clearing first stops listeners from earlier rebuilds from piling up and each
        // highlighting a bar.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position equals bar x, so swiping moves the highlight, and oldIndex keeps
                // it for onNothingSelected.
                mBarChart.highlightValue(position, 0);
                oldIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // ViewPager clamps an index past the end to the last page, so this lands on the last entry
        // (a size of 3 opens page 2).
        viewPager.setCurrentItem(infos.size());

    }

    public void updateView(MileageEntity info) {
        title_name.setText(geTitletData(info.getCreateTime()));
    }

    /**
     * Needs getOldDate to return at least seven dates. It reads indexes 6 down to 0, so the list
     * comes out in the reverse of getOldDate's order, with each date paired with DAO's stored
     * value for it.
     */
    private List<Info> getLocalDateInfo() {
        List<Info> createInfos = new ArrayList<>();
        List<String> oldDates = DateUtils.getOldDate(DateUtils.fromatStr1);
        for (int i = 6; i >= 0; i--) {
            createInfos.add(new Info(oldDates.get(i), DAO.getInstance().query(oldDates.get(i))));
        }
        return createInfos;
    }

    private void initView(List<MileageEntity> infos) {
        initBarChart(infos);
    }

    /**
     * First-load chart setup; restData repeats these same steps inline.
     */
    private void initBarChart(List<MileageEntity> infos) {
        mBarChart.setVisibility(View.VISIBLE);
        if (mBarChart != null) {
            mBarChart.removeAllViews();
        }
        showBarChart(infos);
        initBarSetting();
    }

    private void initBarSetting() {

        // Highlights the last bar to match the last page; registering this fragment next lets a
        // bar tap move the pager.
        mBarChart.highlightValue(mileageEntities.size() - 1, 0);
        mBarChart.setOnChartValueSelectedListener(this);

        mBarChart.setDrawGridBackground(false);

        mBarChart.setGridBackgroundColor(Color.RED);
        mBarChart.getAxisRight().setDrawLabels(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getAxisRight().setEnabled(false);


        mBarChart.getDescription().setEnabled(false);

        mBarChart.setDrawBorders(false);

        mBarChart.setTouchEnabled(true);

        mBarChart.setDragEnabled(true);    //是否可以拖动
        mBarChart.setScaleEnabled(false);   //是否可以缩放 x和y轴, 默认是true
        mBarChart.setPinchZoom(false);    //是否将图表上的x轴和y轴锁定在一起

        // 不显示图例
        mBarChart.getLegend().setEnabled(false);

        XAxis xAxis = mBarChart.getXAxis();
        // 绘制轴线(AxisLine),即XAxis的实线部分
        xAxis.setDrawAxisLine(true);
        // 不绘制GridLine,如果设置绘制,则绘制XAxis和YAxis(竖线和横线)对应的虚线
        xAxis.setDrawGridLines(false);
        // 设置标签颜色
        xAxis.setTextColor(getResources().getColor(R.color.color_999));
        // Axis labels come from DayAxisValueFormatter applied to each bar's x index.
        xAxis.setValueFormatter(new DayAxisValueFormatter());
        xAxis.setXOffset(0f);


        // The left axis minimum is fixed at 0 even though the axis itself is hidden below.
        mBarChart.getAxisLeft().setAxisMinValue(0f);

        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);


    }

    /**
     * Each entity becomes BarEntry(x = list index, y = step). If the chart already has a data set,
     * its values are swapped and both data and chart are notified, which keeps the existing style
     * and marker. Otherwise a single data set is created with 0.4 bar width, hidden value labels
     * and a BarMarkerView marker.
     */
    private void showBarChart(List<MileageEntity> infos) {
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < infos.size(); i++) {
            yVals.add(new BarEntry(i, infos.get(i).getStep()));

        }
        BarDataSet set1;

        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(yVals, "The year 2017");


            set1.setDrawIcons(false);


            set1.setColors(new int[]{0x9905a1ff});


            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setBarWidth(0.4f);

            set1.setDrawValues(false);

            BarMarkerView mv = new BarMarkerView(mActivity, R.layout.bar_marker_view);
            mv.setChartView(mBarChart);
            mBarChart.setMarker(mv);


            mBarChart.setData(data);
            mBarChart.setDrawValueAboveBar(true);
        }
    }


    /**
     * Splits on "-" and joins parts 1 and 2 with "/", so "A-B-C" gives "B/C"; the input needs at
     * least two dashes.
     */
    public String getData(String data) {
        String[] strs = data.split("-");
        return strs[1] + "/" + strs[2];
    }

    /**
     * "A-B-C" gives "B月C日"; input with fewer than two dashes throws
     * ArrayIndexOutOfBoundsException.
     */
    public String geTitletData(String data) {
        String[] strs = data.split("-");
        return strs[1] + "月" + strs[2] + "日";
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void updateViewStatues() {

    }

    @Override
    public void onInternetStatuesChanged(int netType, boolean isConnected) {

    }

    /**
     * Last selected index: set to the last entry after each load and to the page on each swipe,
     * then restored by onNothingSelected.
     */
    private int oldIndex = 0;

    @Override
    public void onClick(View v) {
        // title_jiang swaps to the pressed icon and opens the ServiceConfig.AWARD web page;
        // no_net_click sends the same refresh request as becoming visible.
        switch (v.getId()) {
            case R.id.title_jiang:
                jiang.setImageResource(R.mipmap.icon_tb_jiang_pressed);
                JumpTools.toWebViewActivity(mActivity, ServiceConfig.AWARD);
                break;
            case R.id.no_net_click:
                EntityUtils.send2GetupdateStepEntitty(new UpdateSetpEntity(true));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStepUpdateEntity(StepUpdateEntity entity) {
        // Forwards the refresh request only while the layout exists.
        if (mView != null) {
            EntityUtils.send2GetupdateStepEntitty(new UpdateSetpEntity(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateStepEntity(UpdateSetpEntity entity) {
        // Every UpdateSetpEntity triggers a reload, whatever its flag.
        initData();
    }


    @Override
    public void showNoData() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void showNoNet() {
        // Shown by the presenter when its network check fails and hidden when it passes.
        nonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Bar x equals list and page index, so the tapped bar updates the title and moves the
        // pager, whose listener then records oldIndex.
        updateView(mileageEntities.get((int) h.getX()));
        viewPager.setCurrentItem((int) h.getX());
    }

    @Override
    public void onNothingSelected() {
        // Tapping empty space clears the highlight; re-highlighting oldIndex keeps the previous
        // bar selected.
        mBarChart.highlightValue(oldIndex, 0);

    }
}

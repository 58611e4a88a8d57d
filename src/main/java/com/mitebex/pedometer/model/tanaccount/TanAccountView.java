/*
 * Shows an account panel in either income or expenditure mode: a short list of the latest records
 * and a line chart with two series. setData stores the mode, switches labels and the bottom link
 * rows, then sends one list request (tag 0) and two chart requests (tags 1–4) through doPost. Each
 * successful response is routed by its tag, either to setDatas for the list or to setLineData for
 * the chart. dataSets is shared by the two chart responses and is cleared before each new round.
 * init must run before setListener and setData, because both use the views it looks up.
 */
package com.mitebex.pedometer.model.tanaccount;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.IncomeExpenditureReqEntity;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.MyMarkerView;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chart listener is implemented only so initLinechart can register this view; both callbacks
 * are empty.
 */
public class TanAccountView extends BaseView implements OnChartValueSelectedListener {
    private ListView mListview;
    private TanAccountAdapter adapter;
    private TextView more;
    private RelativeLayout noData, nonet;
    private TextView nonet_click;

    private LineChart mChart;
    private TextView title, price_status, start_time, end_time, setp_tanmoney, buy_tanmoney, buy_environ_report, convert_gift;
    private LinearLayout income_bottom_ll, export_bottom_ll;
    /**
     * Holds TYPE_INCOME or any other value; every branch treats a value other than TYPE_INCOME as
     * expenditure.
     */
    private int currType;
    /**
     * Shared by both chart responses: each success appends one LineDataSet, so once both arrive
     * the chart holds two lines.
     */
    private ArrayList<ILineDataSet> dataSets;

    private final int TYPE_INCOME = 0;
    private final int TYPE_EXPEND = 1;
    private int count = 0;

    /**
     * Holds at most five records; this same list instance is given to the adapter.
     */
    private List<IncomeExpenditureRspEntity.ListBean> listBeans;
    /**
     * Receives the number of list rows after each list response, and also when a request is
     * skipped because the device is offline.
     */
    private TanAccountActivity.OnItemSizeChange onItemSizeChange;

    public TanAccountView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    @Override
    public void init() {
        // Every view field is assigned here, so any method that touches a view fails with a null
        // reference if it runs before init.
        mView = View.inflate(mContext, R.layout.view_tanaccount, null);
        listBeans = new ArrayList<>();
        mListview = (ListView) mView.findViewById(R.id.view_tanaccount_listview);
        more = (TextView) mView.findViewById(R.id.view_tanaccount_more);
        noData = (RelativeLayout) mView.findViewById(R.id.view_tanaccount_more_nodata);
        mChart = (LineChart) mView.findViewById(R.id.activity_tanaccount_linechart);
        title = (TextView) mView.findViewById(R.id.activity_tanaccount_title);
        price_status = (TextView) mView.findViewById(R.id.activity_tanaccount_price_status);
        start_time = (TextView) mView.findViewById(R.id.activity_tanaccount_start_time);
        end_time = (TextView) mView.findViewById(R.id.activity_tanaccount_end_time);
        income_bottom_ll = (LinearLayout) mView.findViewById(R.id.activity_tanaccount_income_bottom_ll);
        setp_tanmoney = (TextView) mView.findViewById(R.id.activity_tanaccount_setp_tanmoney);
        buy_tanmoney = (TextView) mView.findViewById(R.id.activity_tanaccount_buy_tanmoney);
        export_bottom_ll = (LinearLayout) mView.findViewById(R.id.activity_tanaccount_export_bottom_ll);
        buy_environ_report = (TextView) mView.findViewById(R.id.activity_tanaccount_buy_environ_report);
        convert_gift = (TextView) mView.findViewById(R.id.activity_tanaccount_convert_gift);
        nonet = (RelativeLayout) mView.findViewById(R.id.nonet);
        nonet_click = (TextView) mView.findViewById(R.id.no_net_click);
        initLinechart();
    }

    private int[] mColors;

    private void initLinechart() {
        dataSets = new ArrayList<>();
        // line colours, indexed by request type - 1
        mColors = new int[]{0xFFFF3806, 0xFF009143, 0xFF05A1FF, 0xFFFF6F77};
        mChart.setOnChartValueSelectedListener(this);
        mChart.getAxisRight().setDrawLabels(false);
        mChart.setDrawGridBackground(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getAxisRight().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawBorders(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable dragging, disable scaling
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        // X labels are hidden; the start_time and end_time text views show the range of the data
        // instead.
        mChart.getXAxis().setDrawLabels(false);

        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        // The legend is off, so the fixed "DataSet 1" label given to each series is never shown.
        l.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net_click:
                initData();
                break;
            case R.id.view_tanaccount_more:
                // The link opens the detail screen with a label chosen by currType, matching the
                // text set in initTypeView.
                if (currType == TYPE_INCOME)
                    JumpTools.toIncomeExpenditureActivity(mContext, "收入");
                else
                    JumpTools.toIncomeExpenditureActivity(mContext, "支出");
                break;
            case R.id.activity_tanaccount_setp_tanmoney:
                JumpTools.toIncomeExpenditureActivity(mContext, "步行碳币");
                break;
            case R.id.activity_tanaccount_buy_tanmoney:
                JumpTools.toIncomeExpenditureActivity(mContext, "碳币充值");
                break;
            case R.id.activity_tanaccount_buy_environ_report:
                JumpTools.toIncomeExpenditureActivity(mContext, "购买报告");
                break;
            case R.id.activity_tanaccount_convert_gift:
                JumpTools.toIncomeExpenditureActivity(mContext, "兑换奖品");
                break;
        }
        // Runs after the switch, so the base class also handles every click, including the ids
        // above.
        super.onClick(v);
    }

    @Override
    public void setListener() {
        more.setOnClickListener(this);
        setp_tanmoney.setOnClickListener(this);
        buy_tanmoney.setOnClickListener(this);
        buy_environ_report.setOnClickListener(this);
        convert_gift.setOnClickListener(this);
        nonet_click.setOnClickListener(this);
    }

    @Override
    public void fillData() {

    }

    /**
     * currType must be set before initTypeView and the request builders, since both branch on it;
     * the callback is stored before getData so the offline branch can already report to it.
     */
    public void setData(int type, TanAccountActivity.OnItemSizeChange onItemSizeChange) {
        currType = type;
        initTypeView();
        this.onItemSizeChange = onItemSizeChange;
        getData();
        getLineChartData();
    }

    /**
     * Repeats both requests for the current mode, for example after a tap on the retry view;
     * labels are not refreshed because the mode is unchanged.
     */
    public void initData() {
        getData();
        getLineChartData();
    }

    private void initTypeView() {
        if (currType == TYPE_INCOME) {
            more.setText(Utils.getString(mContext, R.string.tan_detial_more));
            title.setText(Utils.getString(mContext, R.string.one_month_tanmoney));
            price_status.setText(Utils.getString(mContext, R.string.tan_input));
            income_bottom_ll.setVisibility(View.VISIBLE);
            export_bottom_ll.setVisibility(View.GONE);
        } else {
            more.setText(Utils.getString(mContext, R.string.tan_expand_detial_more));
            title.setText(Utils.getString(mContext, R.string.one_month_expend_tanmoney));
            price_status.setText(Utils.getString(mContext, R.string.tan_expend));
            income_bottom_ll.setVisibility(View.GONE);
            export_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    private void getLineChartData() {
        // Clearing here keeps a repeated load from stacking old series on top of new ones.
        dataSets.clear();
        if (currType == TYPE_INCOME) {
            // Income mode uses tags 1 and 2 and gets colours 0xFFFF3806 and 0xFF009143;
            // expenditure uses tags 3 and 4 and gets the other two colours.
            IncomeExpenditureReqEntity reqEntity = new IncomeExpenditureReqEntity("30", "", "DC170208100004");
            doPost(reqEntity, ServiceConfig.USER_CARBON_TYPE_DETAIL, IncomeExpenditureRspEntity.class, 1);
            IncomeExpenditureReqEntity reqEntity2 = new IncomeExpenditureReqEntity("30", "", "DC170208100006");
            doPost(reqEntity2, ServiceConfig.USER_CARBON_TYPE_DETAIL, IncomeExpenditureRspEntity.class, 2);
        } else {
            IncomeExpenditureReqEntity reqEntity = new IncomeExpenditureReqEntity("30", "", "DC170208100007");
            doPost(reqEntity, ServiceConfig.USER_CARBON_TYPE_DETAIL, IncomeExpenditureRspEntity.class, 3);
            IncomeExpenditureReqEntity reqEntity2 = new IncomeExpenditureReqEntity("30", "", "DC170208100008");
            doPost(reqEntity2, ServiceConfig.USER_CARBON_TYPE_DETAIL, IncomeExpenditureRspEntity.class, 4);
        }
    }


    /**
     * When offline, nothing is sent: the current row count is reported and the no-network view is
     * shown. When online, the overlay is hidden and the request is built with the stored user
     * token and posted to ERP_URL. The type tag tells the success callback where the data goes.
     */
    private void doPost(Object entity, String config, Class clazz, final int type) {
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    IncomeExpenditureRspEntity rspEntity = (IncomeExpenditureRspEntity) httpContext.getResponseObject();
                    // Only resultCode 1 is handled; a null response or any other code leaves the
                    // list and chart as they were.
                    if (rspEntity != null && 1 == rspEntity.getResultCode()) {
                        if (type == 0) {
                            setDatas(rspEntity.getData());
                        } else {
                            setLineData(rspEntity.getData(), type);
                        }
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                }
            });
        } else {
            if (onItemSizeChange != null)
                onItemSizeChange.itemSizeChange(listBeans.size());
            showNoNet();
        }
    }

    private void setLineData(List<IncomeExpenditureRspEntity.ListBean> list, int type) {
        mChart.removeAllViews();
        if (list != null && list.size() > 0) {
            // The list is assumed to be ordered, with the first record as the start and the last
            // as the end; each series response overwrites these labels, so they follow whichever
            // response arrives last.
            end_time.setText(getTime(list.get(list.size() - 1).getCreateTime()));
            start_time.setText(getTime(list.get(0).getCreateTime()));
            // The loop body runs exactly once, adding a single series per response.
            for (int z = 0; z < 1; z++) {
                ArrayList<Entry> values = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++)
                    values.add(new Entry(i, (float) list.get(i).getCarbonSum()));
                LineDataSet dataSet = new LineDataSet(values, "DataSet 1");
                dataSet.setLineWidth(1f);
                dataSet.setDrawCircles(false);
                // For example, type 3 selects index 2, which is 0xFF05A1FF.
                int color = mColors[type - 1];
                dataSet.setColor(color);
                dataSet.setCircleColor(color);
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
            }
            // Builds LineData from every set gathered so far, so the second response redraws both
            // lines together.
            LineData data = new LineData(dataSets);
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    /**
     * Splits on '-' and joins the first three parts with '/', for example "a-b-c" becomes "a/b/c".
     * Input with fewer than three parts throws ArrayIndexOutOfBoundsException, and any parts after
     * the third are dropped.
     */
    public String getTime(String time) {
        String[] strs = time.split("-");
        return strs[0] + "/" + strs[1] + "/" + strs[2];
    }

    public void getData() {
        IncomeExpenditureReqEntity reqEntity;
        if (currType == TYPE_INCOME)
            reqEntity = new IncomeExpenditureReqEntity("DC170208100002", "", 0, 20, "180");
        else
            reqEntity = new IncomeExpenditureReqEntity("DC170208100003", "", 0, 20);
        // This request and the two chart requests run independently, and their responses can
        // arrive in any order.
        doPost(reqEntity, ServiceConfig.USER_CARBON_DETAIL_TIME, IncomeExpenditureRspEntity.class, 0);
    }

    private void setDatas(List<IncomeExpenditureRspEntity.ListBean> list) {
        // A null list shows the no-data view but keeps the previous rows and does not call the
        // size callback.
        if (list != null) {
            listBeans.clear();
            if (list.size() > 0) {
                // Keeps only the first five records; for example, 20 returned records leave 5
                // rows.
                if (list.size() <= 5)
                    listBeans.addAll(list);
                else {
                    for (int i = 0; i < 5; i++)
                        listBeans.add(list.get(i));
                }
                closeNoData();
                // A new adapter is created on each load instead of updating the existing one.
                adapter = new TanAccountAdapter(mContext, listBeans);
                mListview.setAdapter(adapter);
            } else {
                // With an empty list, listBeans has just been cleared, so the callback below
                // reports 0.
                showNoData();
            }
            if (onItemSizeChange != null)
                onItemSizeChange.itemSizeChange(listBeans.size());
        } else {
            showNoData();
        }

    }

    @Override
    public void showNoData() {
        // Only makes the overlay visible; it does not clear the list.
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNet() {
        nonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void closeNoData() {
        noData.setVisibility(View.GONE);
    }

    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(String entity) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}

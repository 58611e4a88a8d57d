/*
 * Shows deal quotations for one city either as a paged list or as a line chart, and a type string
 * from setData or from an event-bus message picks which panel is visible. setData acts only on its
 * first call: it stores the city, shows the chosen panel and fires a page-0 list request and a
 * one-month chart request. Both requests go through doPost, which posts to the server and routes
 * each reply by a type tag into setListData or setChartData. If setCitys has filled the city list
 * before setData runs, the chart draws one line per returned city and a grid shows each city's
 * price at the touched point. Otherwise it draws the city's deal price against the market average
 * and fills the top labels. Pull-to-refresh, the month buttons and the no-network retry all call
 * back into the same request methods, so the views bound in init must exist first.
 */
package com.mitebex.pedometer.model.home.qutations;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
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
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.entity.QutationsBean;
import com.mitebex.pedometer.entity.request.QutationsChartReqEntity;
import com.mitebex.pedometer.entity.request.QutationsCitysRspEntity;
import com.mitebex.pedometer.entity.request.QutationsReqEntity;
import com.mitebex.pedometer.entity.response.QutationsChartRspEntity;
import com.mitebex.pedometer.entity.response.QutationsRspEntity;
import com.mitebex.pedometer.evenentity.QutationsEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.MyMarkerView;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.PriceTextView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QutationsView extends BaseView implements OnChartValueSelectedListener {
    private QutationsAdapter qutationsAdapter;
    private ListView mListView;
    private PtrClassicFrameLayout pullFrameLayout;
    private ProgressDialog dialog;
    private RelativeLayout noNet;
    private TextView noNetClick, top_status;

    /**
     * colors holds eight ARGB ints, one per city line (reused modulo 8), and is also handed to the
     * grid adapter. singleColors holds two: index 0 for the city price line and for rising ratios,
     * index 1 for the market line and for zero or falling ratios.
     */
    private Integer[] colors, singleColors;
    private LineChart chart;
    private RelativeLayout chart_rl;
    private TextView start_time, end_time;
    private LinearLayout listview_ll, chart_ll, top_ll;

    /**
     * Decides which panel is shown. The same two constants also tag each doPost call so its reply
     * reaches the matching handler.
     */
    private String type;
    private final String TYPE_LIST = "list", TYPE_CHARTLINE = "chartline";

    private QutationsCitysRspEntity.CitysBean citysBean;
    /**
     * Makes setData take effect only once; later calls are ignored even if they pass a different
     * city or type.
     */
    private boolean hasInit = false;
    /**
     * Last requested chart span in months, kept so the no-network retry asks for the same span
     * again.
     */
    private int currMonth = 1;
    private TextView month1, month3, month6, month12, city_rose, city_transaction, city_rose_price, market_rose_price;
    private PriceTextView city_transaction_price, market_transaction_price;
    private TextView color_tv1, color_tv2, color_tv3, color_tv4;
    private GridView gridView;
    private RelativeLayout gridview_rl;

    private final int TYPE_CITY = 0, TYPE_COUNTRY = 1;
    /**
     * Starts as TYPE_CITY and becomes TYPE_COUNTRY only through setCitys. It is read just once,
     * when the list adapter is first created.
     */
    private int currType = TYPE_CITY;

    /**
     * A non-empty citysBeans is the test used everywhere to choose multi-city mode over
     * single-city mode.
     */
    private List<QutationsCitysRspEntity.CitysBean> citysBeans = new ArrayList<>();
    /**
     * Last chart reply, kept so touch handling can look up values at the selected x index.
     */
    private List<QutationsChartRspEntity.ListBean> listBeanEntity;
    /**
     * The same list instance is given to the grid adapter, so it is cleared and refilled in place
     * and then notifyDataSetChanged picks up the new rows.
     */
    private List<QutationsBean> gridData = new ArrayList<>();
    private QutationsGridAdapter gridAdapter;

    public QutationsView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    /**
     * The order inside matters: the panel is made visible before the requests go out, and
     * initTopView reads citysBeans, so setCitys must run before this for multi-city mode to take
     * effect.
     */
    public void setData(QutationsCitysRspEntity.CitysBean citysBean, String type) {
        if (!hasInit) {
            this.citysBean = citysBean;
            this.type = type;

            setViewType(type);

            initData(citysBean, 0, 1);
            initTopView();
            hasInit = true;
        }
    }

    /**
     * Switches the list adapter to country mode and appends cities without clearing, so a second
     * call adds duplicates.
     */
    public void setCitys(List<QutationsCitysRspEntity.CitysBean> citysBeans) {
        currType = TYPE_COUNTRY;
        this.citysBeans.addAll(citysBeans);
    }

    /**
     * Fires two independent requests. index is the list page number and month is the chart span;
     * each request shows the shared loading dialog.
     */
    private void initData(QutationsCitysRspEntity.CitysBean citysBean, int index, int month) {
        getListData(citysBean, index);
        getChartData(citysBean, month);
    }

    private void getChartData(QutationsCitysRspEntity.CitysBean citysBean, int month) {
        // currMonth is updated before the request is sent, so it changes even when the request
        // fails or there is no network.
        currMonth = month;
        QutationsChartReqEntity chartReqEntity = new QutationsChartReqEntity(month, citysBean.getCityId());
        doPost(chartReqEntity, ServiceConfig.TRADE_DEALS_CHART, QutationsChartRspEntity.class, TYPE_CHARTLINE);
    }

    /**
     * The guard checks only the first series for deals, and the start and end dates come from that
     * first series. Other series may be shorter or longer.
     */
    public void setChartData(List<QutationsChartRspEntity.ListBean> entity) {
        // Stored before setCitysData is called below, because that method reads this field rather
        // than the parameter.
        this.listBeanEntity = entity;
        chart.removeAllViews();
        if (entity != null && entity.size() > 0 && entity.get(0).getDeals().size() > 0) {
            chart_rl.setVisibility(View.VISIBLE);

            QutationsChartRspEntity.ListBean firstBena = entity.get(0);
            List<QutationsChartRspEntity.ListBean.DealsBean> dealsBeans = firstBena.getDeals();
            start_time.setText(getData(dealsBeans.get(0).getDealDate()));
            end_time.setText(getData(dealsBeans.get(dealsBeans.size() - 1).getDealDate()));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            if (citysBeans != null && citysBeans.size() > 0) {
                // Fills the grid with every city's price at point 0 so the grid is not empty
                // before any touch.
                setCitysData(0);
                for (int cityIndex = 0; cityIndex < entity.size(); cityIndex++) {
                    QutationsChartRspEntity.ListBean listBean = entity.get(cityIndex);
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < listBean.getDeals().size(); i++) {
                        double val = listBean.getDeals().get(i).getDealPrice();
                        // The x value is the position in the deal list, not a date, so cities are
                        // lined up by index. The touch handlers use this index to look up the same
                        // deal.
                        values.add(new Entry(i, (float) val));
                    }

                    LineDataSet dataSet = new LineDataSet(values, "DataSet 1");
                    dataSet.setLineWidth(1f);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawValues(false);
                    // With more than eight cities the colors repeat: city 8 gets the same color as
                    // city 0.
                    int color = colors[cityIndex % 8];
                    dataSet.setColor(color);
                    dataSet.setCircleColor(color);
                    dataSets.add(dataSet);
                }
            } else {
                // Shows the first point's city and market values in the top labels before any
                // touch.
                setTopValues(0, 0);
                setTopValues(1, 0);
                // Builds two lines from the same first series: j 0 is the deal price and j 1 is
                // the market average. The data set index therefore matches both the singleColors
                // index and the type argument of setTopValues.
                for (int j = 0; j < 2; j++) {
                    QutationsChartRspEntity.ListBean listBean = entity.get(0);
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < listBean.getDeals().size(); i++) {
                        double val;
                        if (j == 0) {
                            val = listBean.getDeals().get(i).getDealPrice();
                        } else {
                            val = listBean.getDeals().get(i).getMarketAvgPrice();
                        }
                        values.add(new Entry(i, (float) val));
                    }

                    LineDataSet dataSet = new LineDataSet(values, j + "");
                    dataSet.setLineWidth(1f);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawValues(false);
                    int color = singleColors[j];
                    dataSet.setColor(color);
                    dataSet.setCircleColor(color);
                    dataSets.add(dataSet);
                }
            }

            LineData data = new LineData(dataSets);
            chart.setData(data);
            chart.invalidate();
        } else {
            // An empty or missing reply hides the chart area. listBeanEntity has already been
            // replaced by the empty reply.
            chart_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one grid row per city in the last chart reply, using that city's deal price at the
     * given position. A city with fewer deals gets 0.0; for example, at position 5 a city with
     * only 3 deals shows 0.0. The adapter is created on the first call and only notified
     * afterwards.
     */
    private void setCitysData(int position) {
        gridData.clear();
        if (listBeanEntity != null) {
            for (int i = 0; i < listBeanEntity.size(); i++) {
                if (position < listBeanEntity.get(i).getDeals().size()) {
                    gridData.add(new QutationsBean(listBeanEntity.get(i).getCityName(), listBeanEntity.get(i).getDeals().get(position).getDealPrice()));
                } else {
                    gridData.add(new QutationsBean(listBeanEntity.get(i).getCityName(), 0.0));
                }
            }

            if (gridAdapter == null) {
                gridAdapter = new QutationsGridAdapter(colors, gridData, mContext);
                gridView.setAdapter(gridAdapter);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns a dash-separated date into a slash-separated one, so "YYYY-MM-DD" becomes
     * "YYYY/MM/DD". Only the first three parts are kept, and input with fewer than three parts
     * makes the indexing throw.
     */
    public String getData(String data) {
        String[] strs = data.split("-");
        return strs[0] + "/" + strs[1] + "/" + strs[2];
    }

    private void getListData(QutationsCitysRspEntity.CitysBean citysBean, int index) {
        // Asks for 20 rows per page. index is the page number, starting at 0.
        QutationsReqEntity entity = new QutationsReqEntity(20, index, citysBean.getCityId());
        doPost(entity, ServiceConfig.TRADE_DEALS, QutationsRspEntity.class, TYPE_LIST);
    }

    /**
     * The first non-empty reply creates the adapter and hooks paging. Later replies replace the
     * rows when the adapter's page is 0 (a refresh) and append them otherwise. An empty page tells
     * the adapter there are no more pages, and a null reply is ignored.
     */
    public void setListData(final QutationsRspEntity rspEntity) {
        if (rspEntity != null) {
            List<QutationsRspEntity.RepListBean> repList = rspEntity.getRepList();
            if (repList != null && repList.size() > 0) {

                if (qutationsAdapter == null) {
                    qutationsAdapter = new QutationsAdapter(mContext, repList, currType);
                    qutationsAdapter.setStartPage(0);
                    qutationsAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<QutationsRspEntity.RepListBean>() {
                        @Override
                        public void onNextPageRequest(BasePagingFrameAdapter<QutationsRspEntity.RepListBean> adapter, int nextPage) {
                            // Page 0 is skipped here because pull-to-refresh and setData already
                            // request it directly.
                            if (nextPage != 0) {
                                getListData(citysBean, nextPage);
                            }
                        }
                    });
                    mListView.setAdapter(qutationsAdapter);
                } else {
                    LogUtils.e("qutationsAdapter.getPage()", qutationsAdapter.getPage() + "");
                    if (qutationsAdapter.getPage() == 0) {
                        qutationsAdapter.resetData(repList);
                    } else {
                        qutationsAdapter.addData(repList);
                    }
                    qutationsAdapter.notifyDataSetChanged();
                }
                qutationsAdapter.mayHaveNextPage();
            } else {
                if (qutationsAdapter != null) {
                    qutationsAdapter.noMorePage();
                }
            }
        }
    }

    /**
     * Shows the loading dialog before checking the network. Without a network it ends any pull
     * refresh, closes the dialog and shows the no-network panel, and nothing is sent.
     */
    private void doPost(Object entity, String config, final Class clazz, final String type) {
        showLoading();
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            // Reads the context from mView, so init must have inflated the view before any request
            // is made.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config);
            final HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    // The type tag picks the cast for the reply object. A reply is used only when
                    // its result code is 1; any other code is dropped without showing anything.
                    if (TYPE_LIST.equals(type)) {
                        QutationsRspEntity entity = (QutationsRspEntity) httpContext.getResponseObject();
                        if (entity != null && entity.getResultCode() == 1) {
                            setListData(entity);
                        }
                    } else if (TYPE_CHARTLINE.equals(type)) {
                        QutationsChartRspEntity rspEntity = (QutationsChartRspEntity) httpContext.getResponseObject();
                        if (rspEntity != null && rspEntity.getResultCode() == 1) {
                            setChartData(rspEntity.getList());
                        }
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // Runs on completion after success or failure. Because initData sends two
                    // requests, whichever finishes first closes the shared dialog.
                    pullFrameLayout.refreshComplete();
                    closeLoading();
                }

            });
        } else {
            pullFrameLayout.refreshComplete();
            closeLoading();
            showNoNet();
        }
    }

    @Override
    public void init() {
        // The progress dialog is built here because showLoading and closeLoading use it unguarded.
        mView = View.inflate(mContext, R.layout.view_qutations, null);
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", mContext, true);
        noNet = (RelativeLayout) mView.findViewById(R.id.nonet);
        noNetClick = (TextView) mView.findViewById(R.id.no_net_click);

        initColors();
        initChartLineView();
        initListView();
    }

    private void initColors() {
        colors = new Integer[]{-51194, -16408065,
                -12792, -39169,
                -8824646, -14167667,
                -14497555, -16757086};
        singleColors = new Integer[]{-2618344, -16740029};
    }

    private void initListView() {
        mListView = (ListView) mView.findViewById(R.id.view_qutations_listview);
        listview_ll = (LinearLayout) mView.findViewById(R.id.view_qutations_list);

        pullFrameLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.view_qutations_ptr);
        // The custom header is both drawn as the header and registered as a UI handler, so it can
        // react to the pull state.
        CustomerPtrHeader header = new CustomerPtrHeader(mContext);
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
        pullFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            // Resets the adapter to page 0 before asking for page 0, so setListData replaces the
            // rows instead of appending them.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (qutationsAdapter != null) {
                    qutationsAdapter.setStartPage(0);
                }
                getListData(citysBean, 0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default test, which allows a pull only when the list cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        top_status = (TextView) mView.findViewById(R.id.view_qutations_ptr_top_status);
    }

    private void initChartLineView() {
        gridView = (GridView) mView.findViewById(R.id.qutationsview_gridview);
        gridview_rl = (RelativeLayout) mView.findViewById(R.id.qutationsview_gridview_rl);
        top_ll = (LinearLayout) mView.findViewById(R.id.qutationsview_top_ll);

        color_tv1 = (TextView) mView.findViewById(R.id.qutationsview_color_tv1);
        color_tv2 = (TextView) mView.findViewById(R.id.qutationsview_color_tv2);
        color_tv3 = (TextView) mView.findViewById(R.id.qutationsview_color_tv3);
        color_tv4 = (TextView) mView.findViewById(R.id.qutationsview_color_tv4);

        month1 = (TextView) mView.findViewById(R.id.qutationsview_month1);
        // Pre-selected to match the one-month chart request that setData sends.
        month1.setSelected(true);
        month3 = (TextView) mView.findViewById(R.id.qutationsview_month3);
        month6 = (TextView) mView.findViewById(R.id.qutationsview_month6);
        month12 = (TextView) mView.findViewById(R.id.qutationsview_month12);

        city_rose = (TextView) mView.findViewById(R.id.qutationsview_city_rose);
        city_transaction = (TextView) mView.findViewById(R.id.qutationsview_city_transaction);
        city_rose_price = (TextView) mView.findViewById(R.id.qutationsview_city_rose_price);
        market_rose_price = (TextView) mView.findViewById(R.id.qutationsview_market_rose_price);
        city_transaction_price = (PriceTextView) mView.findViewById(R.id.qutationsview_city_transaction_price);
        market_transaction_price = (PriceTextView) mView.findViewById(R.id.qutationsview_market_transaction_price);

        chart = (LineChart) mView.findViewById(R.id.qutationsview_linechart);
        chart_rl = (RelativeLayout) mView.findViewById(R.id.qutationsview_linechart_rl);
        start_time = (TextView) mView.findViewById(R.id.qutationsview_linechart_starttime);
        end_time = (TextView) mView.findViewById(R.id.qutationsview_linechart_endtime);
        chart_ll = (LinearLayout) mView.findViewById(R.id.view_qutations_chartLine);

        initChartLine();
    }

    private void initChartLine() {
        // Touching a point calls onValueSelected, which drives the grid or the top labels.
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.RED);
        chart.getAxisRight().setDrawLabels(false);
        chart.setDrawGridBackground(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // no right axis and no description text
        chart.getAxisRight().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
// enable touch gestures
        chart.setTouchEnabled(true);
// enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
// if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        // X labels are hidden because the range is shown in the start and end time text views
        // instead.
        chart.getXAxis().setDrawLabels(false);
// create a custom MarkerView (extend MarkerView) and specify the layout
// to use for it
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
// set the marker to the chart
        mv.setChartView(chart);
        // The marker view is attached to the chart so it can draw a popup at the touched point.
        chart.setMarker(mv);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        // The legend is turned off because line colors are explained by the color text views and
        // the grid.
        l.setEnabled(false);
    }

    private void initTopView() {
        // Multi-city mode shows the per-city grid and hides the two-line summary. Single-city mode
        // shows the summary and puts the city name on both labels.
        if (citysBeans != null && citysBeans.size() > 0) {
            gridview_rl.setVisibility(View.VISIBLE);
            top_ll.setVisibility(View.GONE);
            top_status.setText(Utils.getString(mContext, R.string.volume_of_business));
        } else {
            top_status.setText(Utils.getString(mContext, R.string.day_grooup));
            gridview_rl.setVisibility(View.GONE);
            top_ll.setVisibility(View.VISIBLE);
            city_rose.setText(citysBean.getCityName());
            city_transaction.setText(citysBean.getCityName());
        }
    }

    @Override
    public void setListener() {
        month1.setOnClickListener(this);
        month3.setOnClickListener(this);
        month6.setOnClickListener(this);
        month12.setOnClickListener(this);
        noNetClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net_click:
                if (qutationsAdapter != null) {
                    // Retries the list at the adapter's current page and the chart at the last
                    // requested span. Page 0 is used if no list has loaded yet.
                    initData(citysBean, qutationsAdapter.getPage(), currMonth);
                } else {
                    initData(citysBean, 0, currMonth);
                }
                break;
            case R.id.qutationsview_month1:
                clearSelect();
                month1.setSelected(true);
                // Each month button clears all four selections, requests that span and marks
                // itself selected.
                getChartData(citysBean, 1);
                break;
            case R.id.qutationsview_month3:
                clearSelect();
                getChartData(citysBean, 3);
                month3.setSelected(true);
                break;
            case R.id.qutationsview_month6:
                clearSelect();
                getChartData(citysBean, 6);
                month6.setSelected(true);
                break;
            case R.id.qutationsview_month12:
                clearSelect();
                getChartData(citysBean, 12);
                month12.setSelected(true);
                break;
        }
        // Called last, after the local cases are handled, so the base class still sees every
        // click.
        super.onClick(v);
    }

    private void clearSelect() {
        month1.setSelected(false);
        month3.setSelected(false);
        month6.setSelected(false);
        month12.setSelected(false);
    }

    @Override
    public void fillData() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNoNet() {
        noNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        // Closes the dialog through the helper rather than calling dismiss directly.
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void closeNoNet() {
        noNet.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread so it can change view visibility. It only switches the panel and
     * does not reload anything, because initData already fetched both the list and the chart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQutationsEntity(QutationsEntity entity) {
        if (entity != null) {
            type = entity.getType();

            setViewType(type);
        }
    }

    /**
     * Any value other than the chart type, including null, shows the list.
     */
    private void setViewType(String type) {
        if (TYPE_CHARTLINE.equals(type)) {
            chart_ll.setVisibility(View.VISIBLE);
            listview_ll.setVisibility(View.GONE);
        } else {
            listview_ll.setVisibility(View.VISIBLE);
            chart_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (citysBeans != null && citysBeans.size() > 0) {
            setCitysData((int) e.getX());
        } else {
            setTopValues(h.getDataSetIndex(), (int) e.getX());
        }
    }

    /**
     * Always reads the first series. type 0 fills the city ratio and price, and any other type
     * fills the market ones. A ratio above 0 uses singleColors[0], while 0 or below uses
     * singleColors[1], so a ratio of 0 shows the falling color. The price is passed as the
     * double's string form, for example 1234.5 becomes "1234.5".
     */
    private void setTopValues(int type, int index) {
        if (listBeanEntity != null) {
            QutationsChartRspEntity.ListBean listBean = listBeanEntity.get(0);
            if (type == 0) {
                double ratio = listBean.getDeals().get(index).getDealUpDownRatio();
                city_rose_price.setText(Utils.numFormat(ratio) + "%");
                if (ratio > 0) {
                    city_rose_price.setTextColor(singleColors[0]);
                } else {
                    city_rose_price.setTextColor(singleColors[1]);
                }
                city_transaction_price.setTextViewContent(listBean.getDeals().get(index).getDealPrice() + "");
            } else {
                double ratio = listBean.getDeals().get(index).getMarketAvgPriceUpDownRatio();
                market_rose_price.setText(Utils.numFormat(ratio) + "%");
                if (ratio > 0) {
                    market_rose_price.setTextColor(singleColors[0]);
                } else {
                    market_rose_price.setTextColor(singleColors[1]);
                }
                market_transaction_price.setTextViewContent(listBean.getDeals().get(index).getMarketAvgPrice() + "");
            }
        }
    }

    /**
     * Clearing the selection leaves the last shown grid and label values in place.
     */
    @Override
    public void onNothingSelected() {

    }
}

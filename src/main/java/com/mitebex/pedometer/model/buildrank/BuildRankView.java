/*
 * Shows a city's building ranking for a chosen month, quarter or year, paged through a paging
 * adapter, with a slide-down period picker and left/right arrows that step between periods.
 * setData(type, city) must run first: it creates the tables, dialog and views, builds period items
 * from the current year back to 2016, selects the newest finished period and fetches page 1. Every
 * period change goes through setCurrentItem, which moves the selection flag, updates title and
 * arrows and calls getData. getData turns the selected item into a request for getRankData, whose
 * successful reply lands in setData(list) and feeds the adapter. dataBeanList is shared state:
 * clearing it before a page-1 request makes setData(list) build a new adapter.
 */
package com.mitebex.pedometer.model.buildrank;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.BuildRankItem;
import com.mitebex.pedometer.entity.request.BuildRankReqEntity;
import com.mitebex.pedometer.entity.response.BuildRankRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildRankView extends BaseView {

    private RelativeLayout noNet;
    private RelativeLayout noData;

    private ListView tpview_lv;
    private ListView buildrank_lv;

    private TextView rankTime;
    private ImageView rankLeft;
    private ImageView rankRight;
    private RelativeLayout topview;
    private PtrFrameLayout pullFrameLayout;

    /**
     * Period tables keyed by year string, each list ordered newest first. An item's child position
     * equals its index in that list and its father position is the year; for example, December of
     * a past year sits at index 0 with child position "0".
     */
    private Map<String, ArrayList<BuildRankItem>> months;
    private Map<String, ArrayList<BuildRankItem>> quarters;
    /**
     * All year items sit under the single key "0". Index 0 is the current year and child position
     * is the year minus 2016, so index = size - 1 - child position.
     */
    private Map<String, ArrayList<BuildRankItem>> allyears;
    /**
     * Year keys from the newest shown year down to 2016, descending. initTime may drop the current
     * year, so index 0 is not always the current year. Year Y sits at index size - 1 - (Y - 2016).
     */
    private ArrayList<String> years;

    /**
     * Values for currentType; the same value is handed to the picker adapter.
     */
    private final int TYPE_MONTH = 0;
    private final int TYPE_QUARTER = 1;
    private final int TYPE_YEAR = 2;

    private int currentType = TYPE_MONTH;//当前展示的类型

    private int currYear, currMonth;//今年日期

    private BuildRankItem currChooseItem;//当前选中的item

    private BuildRankAdapter rankAdapter;

    private boolean isViewShown = false;//上方列表是否显示

    /**
     * Filled by getTopViewheight and used as the slide distance of both picker animations.
     */
    private int topHeight = 0;//上方列表的高度

    /**
     * Rows loaded for the current period so far. When it is empty, setData(list) starts a fresh
     * adapter for a non-empty page, and shows the no-data layout for an empty one.
     */
    private List<BuildRankRspEntity.DataBean.ListBean> dataBeanList;

    private ItemClickListener onItemClickListener;

    private BuildRankTopViewAdapter topViewAdapter = null;

    private TextView noNetClick;
    private String city;

    /**
     * Created in setData(type, city), so showLoading needs that call to have run.
     */
    private ProgressDialog dialog;

    public BuildRankView(Activity context, Bundle outState, Handler mHandler) {
        super(context, outState, mHandler);
    }

    @Override
    public void init() {
        mView = mInflater.inflate(R.layout.fragment_build_rank, null);
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void closeNoData() {
        noData.setVisibility(View.GONE);
        pullFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        noNet.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void showNoData() {
        noData.setVisibility(View.VISIBLE);
        pullFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        noNet.setVisibility(View.VISIBLE);
    }

    /**
     * Receives one page of rows from a successful reply. A non-empty page after dataBeanList was
     * emptied drops the old adapter and builds a new one on this page, with a paging listener that
     * fetches later pages through getData. With rows already loaded, the existing adapter resets
     * or appends depending on its page. An empty or null page shows the no-data layout only when
     * nothing is loaded for this period; otherwise it tells the adapter no page follows.
     */
    public void setData(List<BuildRankRspEntity.DataBean.ListBean> dataBeens){
        if(dataBeens != null && dataBeens.size() > 0){
            closeNoData();
            if(dataBeanList.size() == 0){
                rankAdapter = null;
            }
            // Appended before the adapter check, so the next page finds a non-empty list and keeps
            // this adapter.
            dataBeanList.addAll(dataBeens);
            if (rankAdapter == null) {
                rankAdapter = new BuildRankAdapter(mView.getContext(),dataBeens);
                rankAdapter.setStartPage(1);
                rankAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<BuildRankRspEntity.DataBean.ListBean>(){
                    @Override
                    public void onNextPageRequest(BasePagingFrameAdapter<BuildRankRspEntity.DataBean.ListBean> adapter, int page) {
                        // Page 1 is left out here; it is fetched by setCurrentItem, a pull refresh
                        // or the retry button.
                        if(page != 1){
                            getData(page);
                        }
                    }
                });
                buildrank_lv.setAdapter(rankAdapter);
            }else{
                if(rankAdapter.getPage() == 1){
                    rankAdapter.resetData(dataBeens);
                }else {
                    rankAdapter.addData(dataBeens);
                }
                rankAdapter.notifyDataSetChanged();
            }
            // Runs after each non-empty page; the empty-page branch below calls noMorePage
            // instead.
            rankAdapter.mayHaveNextPage();
        }else {
            if(dataBeanList.size() == 0){
                showNoData();
            }
            if(rankAdapter != null){
                rankAdapter.noMorePage();
            }
        }
    }

    /**
     * Used for user-driven changes: choosing the item that is already selected does nothing.
     */
    private void setCurrentItem(BuildRankItem item) {
        setCurrentItem(item, false);
    }

    /**
     * Posts the request to the service URL with the rank service code and parses the reply as
     * BuildRankRspEntity. Only a reply with result code 1 reaches setData(list); any other reply
     * leaves the list as it was. The loading dialog and pull header are closed when the request
     * completes, whatever the result. Without a network, the no-network layout is shown and no
     * request is sent.
     */
    public void getRankData(BuildRankReqEntity rankReqEntity) {
        showLoading();
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), rankReqEntity, ServiceConfig.BUILD_RANK);
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, BuildRankRspEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    BuildRankRspEntity rspEntity = (BuildRankRspEntity) httpContext.getResponseObject();
                    if (rspEntity != null && rspEntity.getResultCode() == 1) {
                        List<BuildRankRspEntity.DataBean.ListBean> dataBeens = rspEntity.getData().getList();
                        setData(dataBeens);
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    closeLoading();
                    pullFrameLayout.refreshComplete();
                }
            });
        } else {
            showNoNet();
            closeLoading();
        }
    }

    /**
     * Moves the selection flag from currChooseItem to item, redraws the picker, title and arrow
     * states, and fetches page 1 of the new period. isfirst forces this for the item initTime
     * already marked as chosen. It needs topViewAdapter to exist, so setData(type, city) calls it
     * last. Callers clear dataBeanList first so the reply starts a new adapter.
     */
    private void setCurrentItem(BuildRankItem item, boolean isfirst) {
        if (!item.isChoose() || isfirst) {
            // The old flag is cleared before the new one is set, which keeps one item marked. With
            // isfirst, both refer to the same item, and it ends up chosen.
            currChooseItem.setIsChoose(false);
            currChooseItem = item;
            currChooseItem.setIsChoose(true);
            topViewAdapter.notifyDataSetChanged();
            initTitle();
            updataBtn();
            getData(1);
        }
    }

    /**
     * Builds the request for the selected period, then sends it.
     */
    private void getData(int pageIndex) {
        BuildRankReqEntity reqEntity = null;
        if (currentType == TYPE_YEAR) {
            // Year mode sends the year itself, e.g. "2018", as the date, with no separate year.
            reqEntity =  getReqEntity("year",currChooseItem.getTime(),"",pageIndex);
        } else if (currentType == TYPE_QUARTER) {
            // The quarter number is list size minus child position. In a full past year (size 4),
            // child "0" is 10-12 and gives 4, and child "3" is 01-03 and gives 1. In a current
            // year with three finished quarters, child "0" (07-09) gives 3. The year goes in its
            // own field.
            ArrayList<BuildRankItem> items = quarters.get(currChooseItem.getFatherPosition());
            reqEntity = getReqEntity("quarter",""+(items.size() - Integer.parseInt(currChooseItem.getChildPosition())),currChooseItem.getFatherPosition(),pageIndex);
        } else if (currentType == TYPE_MONTH) {
            // Month mode sends year and zero-padded month together, e.g. "2018-05".
            reqEntity = getReqEntity("month",currChooseItem.getFatherPosition() + "-" + currChooseItem.getTime(),"",pageIndex);
        }
        getRankData(reqEntity);
    }

    private BuildRankReqEntity getReqEntity(String type, String date, String year, int pageIndex){
        return new BuildRankReqEntity(city, type, date, year, 20, pageIndex);
    }

    /**
     * Title examples: month gives "2018/05"; a quarter with time "04-06" gives "2018/04-2018/06";
     * year gives "2018".
     */
    private void initTitle() {
        if (currentType == TYPE_MONTH) {
            setTitle(currChooseItem.getFatherPosition() + "/" + currChooseItem.getTime());
        } else if (currentType == TYPE_QUARTER) {
            String[] strs = currChooseItem.getTime().split("-");
            setTitle(currChooseItem.getFatherPosition() + "/" + strs[0] + "-" + currChooseItem.getFatherPosition() + "/" + strs[1]);
        } else if (currentType == TYPE_YEAR) {
            setTitle(currChooseItem.getTime());
        }
    }

    private void setTitle(String title) {
        rankTime.setText(title);
    }

    /**
     * Picks the default selection: the newest finished month or quarter, or the current year in
     * year mode.
     */
    private void initTime() {
        // In January no month of the current year has ended, and from January to March no quarter
        // has. The current year's list is then empty and its key is dropped from years. In year
        // mode, the quarter table makes this check.
        if ((currentType == TYPE_MONTH ? months : quarters).get(years.get(0)).isEmpty()) {
            years.remove(0);//今年还没有结束的月份/季度
        }
        if (currentType == TYPE_MONTH) {
            currChooseItem = months.get(years.get(0)).get(0);
        }
        if (currentType == TYPE_QUARTER) {
            currChooseItem = quarters.get(years.get(0)).get(0);
        }
        if (currentType == TYPE_YEAR) {
            // Index 0 of the year list is the current year, even when years lost it above.
            currChooseItem = allyears.get("0").get(0);
        }
        // Marked here, which is why the first setCurrentItem call needs isfirst.
        currChooseItem.setIsChoose(true);
    }

    private void initListener() {
        rankTime.setOnClickListener(this);
        rankLeft.setOnClickListener(this);
        rankRight.setOnClickListener(this);
        topview.setOnClickListener(this);
        noNetClick.setOnClickListener(this);
        // Opens the detail screen of the tapped building, passing its position as "lat,lng", the
        // city, its title and its code.
        buildrank_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildRankRspEntity.DataBean.ListBean bean = rankAdapter.getItem(position);
                BuildDetialEntity entity = new BuildDetialEntity(bean.getLat()+","+bean.getLng(),city,bean.getTitle(),2000,bean.getCode());
                JumpTools.toBuildDetialActivity(mView.getContext(), entity);
            }
        });
    }

    @Override
    public void fillData() {

    }

    /**
     * Builds the picker for the current type. Year mode passes the single section key "0" because
     * every year sits under it. The height is measured right after the adapter is set, so
     * topHeight covers the rows.
     */
    private void getTopViewAdapter() {
        switch (currentType) {
            case TYPE_MONTH:
                topViewAdapter = new BuildRankTopViewAdapter(months, years, mView.getContext(), currentType, onItemClickListener);
                break;
            case TYPE_QUARTER:
                topViewAdapter = new BuildRankTopViewAdapter(quarters, years, mView.getContext(), currentType, onItemClickListener);
                break;
            case TYPE_YEAR:
                ArrayList<String> strs = new ArrayList<String>();
                strs.add("0");
                topViewAdapter = new BuildRankTopViewAdapter(allyears, strs, mView.getContext(), currentType, onItemClickListener);
                break;
        }
        if (topViewAdapter != null) {
            tpview_lv.setAdapter(topViewAdapter);
            getTopViewheight();
        }
    }

    /**
     * UNSPECIFIED specs measure the picker at its full content height, regardless of parent
     * limits.
     */
    private void getTopViewheight() {
        int intw = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int inth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topview.measure(intw, inth);
        topHeight = topview.getMeasuredHeight();
    }

    /**
     * currMonth is 1-based, since Calendar.MONTH counts from 0. All three tables and the years
     * list come from the same date, reaching back to 2016.
     */
    private void getTimes() {
        Calendar c = Calendar.getInstance();
        currYear = c.get(Calendar.YEAR);
        currMonth = c.get(Calendar.MONTH) + 1;
        getYears(currYear);
        getQuarters(currYear, currMonth);
        getMonths(currYear, currMonth);
    }

    //获取所有月份
    private void getMonths(int currYear, int currMonth) {
        // The first pass (current year) lists only months before currMonth; every earlier year
        // down to 2016 lists all 12.
        boolean isNextYear = false;
        for (int i = currYear; (i - 2016) >= 0; i--) {
            ArrayList<BuildRankItem> twelveMonths = new ArrayList<>();
            // Counts down so the newest month is added first. Child position is the distance from
            // that first month: in a past year, month 12 gets "0" and month 1 gets "11". In the
            // current year with currMonth 5, April gets "0" and January gets "3".
            for (int j = (isNextYear ? 12 : (currMonth - 1)); j > 0; j--) {
                BuildRankItem item = new BuildRankItem();
                // Months below 10 get a leading zero, so time reads "05" in titles and requests.
                if (j >= 10) {
                    item.setTime("" + j);
                } else {
                    item.setTime("0" + j);
                }
                item.setIsChoose(false);
                item.setFatherPosition(i + "");
                item.setChildPosition(((isNextYear ? 12 : (currMonth - 1)) - j) + "");
                twelveMonths.add(item);
            }
            months.put(i + "", twelveMonths);
            isNextYear = true;
        }
    }

    //获取所有季度
    private void getQuarters(int currYear, int currMonth) {
        // Past years get four quarters, newest first, with child positions 0 to 3. The current
        // year gets only the quarters that ended before currMonth.
        boolean isNextYear = false;
        for (int i = currYear; (i - 2016) >= 0; i--) {
            ArrayList<BuildRankItem> quarter = new ArrayList<>();
            if (isNextYear) {
                BuildRankItem item1 = new BuildRankItem("01-03", false, i + "", "3");
                BuildRankItem item2 = new BuildRankItem("04-06", false, i + "", "2");
                BuildRankItem item3 = new BuildRankItem("07-09", false, i + "", "1");
                BuildRankItem item4 = new BuildRankItem("10-12", false, i + "", "0");
                quarter.add(item4);
                quarter.add(item3);
                quarter.add(item2);
                quarter.add(item1);
            } else {
                BuildRankItem item1;
                BuildRankItem item2;
                BuildRankItem item3;
                BuildRankItem item4;
                BuildRankItem item5;
                BuildRankItem item6;
                // For months 1 to 3 no case matches, so the current year's list stays empty, which
                // initTime handles.
                switch (currMonth) {
                    case 10:
                    case 11:
                    case 12:
                        item4 = new BuildRankItem("01-03", false, i + "", "2");
                        item5 = new BuildRankItem("04-06", false, i + "", "1");
                        item6 = new BuildRankItem("07-09", false, i + "", "0");
                        quarter.add(item6);
                        quarter.add(item5);
                        quarter.add(item4);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        item2 = new BuildRankItem("01-03", false, i + "", "1");
                        item3 = new BuildRankItem("04-06", false, i + "", "0");
                        quarter.add(item3);
                        quarter.add(item2);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        item1 = new BuildRankItem("01-03", false, i + "", "0");
                        quarter.add(item1);
                        break;
                }
            }
            quarters.put(i + "", quarter);
            isNextYear = true;
        }
    }

    /**
     * Each year item keeps the year as its time, "0" as its father position (the one key of
     * allyears) and its offset from 2016 as its child position, e.g. 2018 gets "2".
     */
    private void getYears(int currYear) {
        ArrayList<BuildRankItem> allyear = new ArrayList<BuildRankItem>();
        for (int i = currYear; (i - 2016) >= 0; i--) {
            BuildRankItem item = new BuildRankItem(i + "", false, "0", (i - 2016) + "");
            allyear.add(item);
            years.add(i + "");
        }
        allyears.put("0", allyear);
    }

    private void initView() {
        tpview_lv = (ListView) mView.findViewById(R.id.fragment_build_rank_top_listview);
        buildrank_lv = (ListView) mView.findViewById(R.id.fragment_build_rank_listview);

        rankTime = (TextView) mView.findViewById(R.id.fragment_build_rank_time);
        rankLeft = (ImageView) mView.findViewById(R.id.fragment_build_rank_left);
        rankRight = (ImageView) mView.findViewById(R.id.fragment_build_rank_right);
        topview = (RelativeLayout) mView.findViewById(R.id.fragment_build_rank_topview);

        pullFrameLayout = (PtrFrameLayout) mView.findViewById(R.id.fragment_build_rank_ptr);
        CustomerPtrHeader header = new CustomerPtrHeader(mContext);
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
        pullFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing first makes the page-1 reply replace the old adapter. The header is
                // released at once and again when the request completes.
                dataBeanList.clear();
                pullFrameLayout.refreshComplete();
                if(rankAdapter != null){
                    rankAdapter.setStartPage(1);
                }
                getData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        noNet = (RelativeLayout) mView.findViewById(R.id.fragment_build_rank_nonet);
        noData = (RelativeLayout) mView.findViewById(R.id.fragment_build_rank_nodata);
        noNetClick = (TextView) mView.findViewById(R.id.no_net_click);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_build_rank_time:
            case R.id.fragment_build_rank_topview:
                // Tapping the title or the picker itself toggles the picker.
                if (isViewShown) {
                    hideAnim();
                } else {
                    showAnim();
                }
                break;
            case R.id.fragment_build_rank_left:
                // Left steps to an older period. The list is cleared first so the new period
                // starts a fresh adapter.
                dataBeanList.clear();
                if (currentType == TYPE_YEAR) {
                    int currentChildPosition = Integer.parseInt(currChooseItem.getChildPosition());
                    ArrayList<BuildRankItem> items = allyears.get("0");
                    // Index is size - 1 - child position, so size - child position is the next
                    // older year. With 2019 to 2016 (size 4), 2019 has child "3" at index 0, and
                    // left picks index 1, which is 2018. updataBtn disables left at 2016.
                    setCurrentItem(items.get(items.size() - currentChildPosition));
                } else if (currentType == TYPE_QUARTER) {
                    rankLeft(quarters);
                } else if (currentType == TYPE_MONTH) {
                    rankLeft(months);
                }
                break;
            case R.id.fragment_build_rank_right:
                // Right steps to a newer period, clearing rows for the same reason as left.
                dataBeanList.clear();
                if (currentType == TYPE_YEAR) {
                    int currentChildPosition = Integer.parseInt(currChooseItem.getChildPosition());
                    ArrayList<BuildRankItem> items = allyears.get("0");
                    // size - child position - 2 is one index newer: from 2018 (child "2") it picks
                    // index 0, which is 2019.
                    setCurrentItem(allyears.get("0").get(items.size() - currentChildPosition - 2));
                } else if (currentType == TYPE_QUARTER) {
                    rankRight(quarters);
                } else if (currentType == TYPE_MONTH) {
                    rankRight(months);
                }
                break;
            case R.id.no_net_click:
                // Retry from the no-network layout reloads page 1 of the selected period.
                dataBeanList.clear();
                if(rankAdapter != null){
                    rankAdapter.setStartPage(1);
                }
                getData(1);
                break;
        }
    }

    /**
     * Moves to the next newer period. Inside a year, that is child position minus one. At child
     * "0" (the newest period of its year), it jumps to the following year and takes its last item,
     * that year's oldest period. With years 2019 to 2016 (size 4), size - Y - 2 + 2016 is the
     * index of Y + 1; from 2017 it reads index 1, which is 2018, and takes January or Q1.
     */
    private void rankRight(Map<String, ArrayList<BuildRankItem>> datas) {
        int currentChildPosition = Integer.parseInt(currChooseItem.getChildPosition());
        int currentFatherPosition = Integer.parseInt(currChooseItem.getFatherPosition());
        ArrayList<BuildRankItem> items = datas.get(currChooseItem.getFatherPosition());
        if (currentChildPosition == 0) {
            items = datas.get(years.get(years.size() - currentFatherPosition - 2 + 2016));
            setCurrentItem(items.get(items.size() - 1));
        } else {
            setCurrentItem(items.get(currentChildPosition - 1));
        }
    }

    /**
     * Moves to the next older period: child position plus one. At the last item of a year, it
     * takes the first item (December or Q4) of the year before, at index size - Y + 2016 in years.
     * With years 2019 to 2016, from 2018 that is index 2, which is 2017.
     */
    private void rankLeft(Map<String, ArrayList<BuildRankItem>> datas) {
        int currentChildPosition = Integer.parseInt(currChooseItem.getChildPosition());
        int currentFatherPosition = Integer.parseInt(currChooseItem.getFatherPosition());
        ArrayList<BuildRankItem> items = datas.get(currChooseItem.getFatherPosition());
        if (currentChildPosition == items.size() - 1) {
            setCurrentItem(datas.get(years.get(years.size() - currentFatherPosition + 2016)).get(0));
        } else {
            setCurrentItem(items.get(currentChildPosition + 1));
        }
    }

    /**
     * Enables or disables the arrows at the ends of the built range. In year mode the list is
     * looked up under father position "0": right is off at the newest year, and left is off at
     * 2016 (child "0"). Month and quarter mode pass the last index of the selected year's list to
     * setMaxSize.
     */
    public void updataBtn() {
        if (currentType == TYPE_YEAR) {
            ArrayList<BuildRankItem> items = allyears.get(currChooseItem.getFatherPosition());
            if (items.size() > 0) {
                if (currChooseItem.getChildPosition().equals((items.size() - 1) + "")) {
                    rankRight.setEnabled(false);
                } else {
                    rankRight.setEnabled(true);
                }
                if (currChooseItem.getChildPosition().equals("0")) {
                    rankLeft.setEnabled(false);
                } else {
                    rankLeft.setEnabled(true);
                }
            }
        } else if (currentType == TYPE_MONTH || currentType == TYPE_QUARTER) {
            if (currentType == TYPE_MONTH) {
                ArrayList<BuildRankItem> items = months.get(currChooseItem.getFatherPosition());
                if (items.size() > 0) {
                    setMaxSize(items.size() - 1);
                }
            } else if (currentType == TYPE_QUARTER) {
                ArrayList<BuildRankItem> items = quarters.get(currChooseItem.getFatherPosition());
                if (items.size() > 0) {
                    setMaxSize(items.size() - 1);
                }
            }
        }

    }

    /**
     * Right is off only at child "0" of years.get(0), the newest shown year. Left is off only when
     * the selected year is the last entry of years (2016) and the child position equals max, the
     * last index of that year's list.
     */
    private void setMaxSize(int max) {
        if (currChooseItem.getFatherPosition().equals(years.get(0)) && currChooseItem.getChildPosition().equals("0")) {
            rankRight.setEnabled(false);
        } else {
            rankRight.setEnabled(true);
        }

        if (currChooseItem.getFatherPosition().equals(years.get(years.size() - 1)) && currChooseItem.getChildPosition().equals(max + "")) {
            rankLeft.setEnabled(false);
        } else {
            rankLeft.setEnabled(true);
        }

    }

    /**
     * 隐藏上方列表
     */
    public void hideAnim() {
        isViewShown = false;
        // Slides the picker up by its measured height; the view is hidden only when the animation
        // ends.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(topview, "translationY", 0, -topHeight);
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                topview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Callback from the picker adapter with the tapped item; this view's handler ignores the int
     * argument.
     */
    public interface ItemClickListener {
        void onItemClick(BuildRankItem item, int i);
    }

    /**
     * 显示上方列表
     */
    public void showAnim() {
        isViewShown = true;
        // Made visible before sliding, since hideAnim leaves it GONE.
        topview.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(topview, "translationY", -topHeight, 0);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * One-time setup: it runs only while no city is stored, so later calls are ignored whatever
     * type or city they carry. The steps are ordered by need: views before listeners, tables
     * before the default item, the item before the arrows and picker, and the picker before the
     * first setCurrentItem, which refreshes the picker and loads page 1.
     */
    public void setData(int type, String city) {
        if (TextUtils.isEmpty(this.city)) {
            this.currentType = type;
            this.city = city;

            months = new HashMap<String, ArrayList<BuildRankItem>>();
            quarters = new HashMap<String, ArrayList<BuildRankItem>>();
            allyears = new HashMap<String, ArrayList<BuildRankItem>>();
            years = new ArrayList<String>();
            dataBeanList = new ArrayList<>();
            dialog = ProgressDialogUtils.getProgressDialog("加载中...", mContext, true);
            onItemClickListener = new ItemClickListener() {

                @Override
                public void onItemClick(BuildRankItem item, int i) {
                    // Picking a period clears loaded rows, selects it and slides the picker away.
                    // Picking the period already selected still hides the picker, but does not
                    // reload it.
                    dataBeanList.clear();
                    setCurrentItem(item);
                    hideAnim();
                }
            };
            initView();
            initListener();
            getTimes();
            initTime();
            updataBtn();
            getTopViewAdapter();
            setCurrentItem(currChooseItem, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSizeChange(String entity){

    }

}

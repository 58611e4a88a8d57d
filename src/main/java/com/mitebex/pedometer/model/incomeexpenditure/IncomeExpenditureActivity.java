/*
 * Lists carbon-coin transactions for one category, page by page, grouped under month headers, with
 * a slide-down grid for switching category. The category label comes from the "currentType" intent
 * extra. requestMap turns that label into a two-code array, which is passed with the page index
 * currIndex to the presenter's getTypeData. The presenter answers through updateData, which
 * converts rows into header and item entities and appends them to listBeens. indexMonth and
 * indexYear carry the month of the last header across pages. They must be reset together with
 * listBeens and currIndex whenever the list starts over, on a refresh or a category switch.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.entity.IncomeExpenditureEntity;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.DateUtils;
import com.mitebex.pedometer.utils.ProgressDialogUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeExpenditureActivity extends MVPBaseActivity<IncomeExpenditureContract.View, IncomeExpenditurePresenter> implements IncomeExpenditureContract.View {
    private ViewPager viewPager;
    private TextView edit;
    private RelativeLayout mask;
    private RelativeLayout topView;
    private ImageView title_white_back;
    private GridView gridView;
    /**
     * currIndex is the page index sent to the presenter. currMonth (1-based) and currentYear are
     * today's month and year, used to label headers. indexMonth and indexYear hold the month of
     * the last header emitted, and 0 means none yet.
     */
    private int currIndex = 0, currMonth = 0, currentYear = 0, indexMonth = 0, indexYear = 0;
    private ProgressDialog dialog;
    private List<String> types;
    private IncomeExpenditureGridAdapter gridAdapter;
    private Activity mActivity;
    private String currentType;
    private IncomeExpenditureView incomeExpenditureView;
    /**
     * Maps each category label to a pair of codes; for each entry either the first or the second
     * code, or neither, is non-empty.
     */
    private Map<String, String[]> requestMap;
    /**
     * Rows accumulated over all loaded pages of the current category, headers included.
     */
    private List<IncomeExpenditureEntity> listBeens;
    private TextView top_title;
    /**
     * Natural height of the category panel, measured once, used as the distance it slides in and
     * out.
     */
    private int topHeight = 0;
    /**
     * Set by showAnim and cleared by hideAnim, so the edit button does not replay the show
     * animation while the panel is already open.
     */
    private boolean isViewShown = false;
    private int Time = 250;
    private RelativeLayout noNet;
    private RelativeLayout noData;
    private TextView nonetclick;

    @Override
    protected void setUpView() {
        mActivity = this;
        listBeens = new ArrayList<>();
        types = new ArrayList<>();
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        top_title = (TextView) findViewById(R.id.tv_optionName);
        edit = (TextView) findViewById(R.id.activity_incomeexpenditure_edit);
        topView = (RelativeLayout) findViewById(R.id.activity_incomeexpenditure_topview);
        gridView = (GridView) findViewById(R.id.activity_incomeexpenditure_gridview);
        mask = (RelativeLayout) findViewById(R.id.activity_incomeexpenditure_mask);
        viewPager = (ViewPager) findViewById(R.id.activity_incomeexpenditure_viewpager);
        noNet = (RelativeLayout) findViewById(R.id.activity_incomeexpenditure_nonet);
        noData = (RelativeLayout) findViewById(R.id.activity_incomeexpenditure_nodata);
        nonetclick = (TextView) findViewById(R.id.no_net_click);

        // The pager holds a single page, the list view built here.
        incomeExpenditureView = new IncomeExpenditureView(mActivity, null, null);
        List<View> views = new ArrayList<>();
        views.add(incomeExpenditureView.getView());

        viewPager.setAdapter(new BaseViewPagerAdapter(views, mActivity));
        incomeExpenditureView.setUIHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more requests further pages only for categories other than 全部, 收入 and 步行碳币.
                // For those three the pull is simply ended.
                if (!"全部".equals(currentType) && !"收入".equals(currentType) && !"步行碳币".equals(currentType)) {
                    // The page index advances only once rows exist. While the list is empty,
                    // load-more asks for page 0 again.
                    if (listBeens.size() > 0) {
                        currIndex = (currIndex + 1);
                    }
                    mPresenter.getTypeData(requestMap.get(currentType), currIndex);
                }
                // The pull animation ends right away rather than when the page arrives;
                // closeDialog also ends it.
                incomeExpenditureView.ptrComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 0 and forgets the last month, so the first row of the
                // new data gets a header again.
                currIndex = 0;
                indexMonth = 0;
                indexYear = 0;
                mPresenter.getTypeData(requestMap.get(currentType), currIndex);
                // With listBeens empty, updateData treats the next non-empty response as a first
                // page and calls setAdapterView again.
                listBeens.clear();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    @Override
    protected void fillData() {
        // A label that is not a key of requestMap gives null from requestMap.get, and that null is
        // passed on to getTypeData.
        currentType = getIntent().getStringExtra("currentType");
        // Calendar months are zero-based, hence the +1: March gives 3, which getEntities compares
        // with each row's month.
        Date date = DateUtils.getDate(DateUtils.StringData());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        currentYear = c.get(Calendar.YEAR);
        currMonth = c.get(Calendar.MONTH) + 1;
        // The presenter shows and closes this dialog through showDialog and closeDialog.
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", getContext(), true);
        // Must run before the first getTypeData, because requestMap is null until initReqMap fills
        // it.
        initReqMap();
        top_title.setText(currentType + "明细");
        mPresenter.getTypeData(requestMap.get(currentType), currIndex);

    }

    /**
     * Fills requestMap and types in the same order, so grid position i is types.get(i) and its
     * code pair; for example, position 2 is 支出. Each call appends to types again, so it is meant
     * to run once. It also builds the grid and measures the panel.
     */
    private void initReqMap() {
        requestMap = new HashMap<>();
        requestMap.put("全部", new String[]{"", ""});
        types.add("全部");
        requestMap.put("收入", new String[]{"DC170208100002", ""});
        types.add("收入");
        requestMap.put("支出", new String[]{"DC170208100003", ""});
        types.add("支出");
        requestMap.put("步行碳币", new String[]{"", "DC170208100004"});
        types.add("步行碳币");
        requestMap.put("兑换奖品", new String[]{"", "DC170208100008"});
        types.add("兑换奖品");
        requestMap.put("购买报告", new String[]{"", "DC170208100007"});
        types.add("购买报告");
        requestMap.put("碳币充值", new String[]{"", "DC170208100006"});
        types.add("碳币充值");
        setTopData();
        getTopViewheight();
    }

    private void setTopData() {
        // The first call creates the grid adapter. Later calls only pass the new selected type and
        // redraw.
        if (gridAdapter == null) {
            gridAdapter = new IncomeExpenditureGridAdapter(types, mActivity, currentType);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.setType(currentType);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void closeDialog() {
        incomeExpenditureView.ptrComplete();
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void updateData(IncomeExpenditureRspEntity rspEntity) {
        if (rspEntity != null) {
            List<IncomeExpenditureRspEntity.ListBean> listBean = rspEntity.getData();
            if (listBean != null && listBean.size() > 0) {
                closeNoData();
                if (listBeens.size() == 0) {
                    incomeExpenditureView.setAdapterView();
                }
                listBeens.addAll(getEntities(listBean));
                incomeExpenditureView.setData(listBeens);
            } else {
                if (listBeens.size() == 0) {
                    showNoData();
                }
            }
        }
    }

    /**
     * Walks rows in order and emits a header entity (type 0) whenever a row's month or year
     * differs from indexMonth and indexYear, then an item entity (type 1). Suppose today is month
     * 5 of year Y. Rows from months 5, 5 and 4 of Y give 本月, item, item, 4月, item, and a row from
     * month 12 of an earlier year gets the header "<year>年-12月". Because indexMonth persists, a
     * page that continues the previous page's month adds no new header. A month that recurs after
     * a different one gets a second header.
     */
    public List<IncomeExpenditureEntity> getEntities(List<IncomeExpenditureRspEntity.ListBean> listBean) {
        List<IncomeExpenditureEntity> entities = new ArrayList<>();
        for (int i = 0; i < listBean.size(); i++) {
            IncomeExpenditureRspEntity.ListBean bean = listBean.get(i);
            Date date = DateUtils.getDate(bean.getCreateTime());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            // Zero-based Calendar month converted to 1-12, the same scale as currMonth.
            int month = c.get(Calendar.MONTH) + 1;
            if (indexMonth == month && indexYear == year) {
                IncomeExpenditureEntity entity = new IncomeExpenditureEntity();
                entity.setType(1);
                entity.setCarbonSum(bean.getCarbonSum());
                entity.setCreateTime(bean.getCreateTime());
                entity.setOperationType(bean.getOperationType());
                entity.setOperationTypeName(bean.getOperationTypeName());
                entity.setOperationTypeChild(bean.getOperationTypeChild());
                entity.setOperationTypeChildName(bean.getOperationTypeChildName());
                entities.add(entity);
            } else {
                indexMonth = month;
                indexYear = year;
                IncomeExpenditureEntity entity = new IncomeExpenditureEntity();
                if (indexYear == currentYear) {
                    if (indexMonth == currMonth) {
                        entity.setCreateTime("本月");
                    } else {
                        entity.setCreateTime(indexMonth + "月");
                    }
                } else {
                    entity.setCreateTime(indexYear + "年" + "-" + indexMonth + "月");
                }
                entity.setType(0);
                entities.add(entity);
                IncomeExpenditureEntity entitys = new IncomeExpenditureEntity();
                entitys.setType(1);
                entitys.setCarbonSum(bean.getCarbonSum());
                entitys.setCreateTime(bean.getCreateTime());
                entitys.setOperationType(bean.getOperationType());
                entitys.setOperationTypeName(bean.getOperationTypeName());
                entitys.setOperationTypeChild(bean.getOperationTypeChild());
                entitys.setOperationTypeChildName(bean.getOperationTypeChildName());
                entities.add(entitys);
            }

        }
        return entities;
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        edit.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching category closes the panel and reloads from page 0, then clears
                // listBeens and the month tracking so the new data starts with a fresh header.
                currentType = types.get(position);
                hideAnim();
                currIndex = 0;
                top_title.setText(currentType + "明细");
                mPresenter.getTypeData(requestMap.get(currentType), currIndex);
                setTopData();
                listBeens.clear();
                indexMonth = 0;
                indexYear = 0;
            }
        });
        mask.setOnClickListener(this);
        nonetclick.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activit_incomeexpenditure;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_incomeexpenditure_edit:
                // The edit button only opens the panel, and tapping the mask is what closes it.
                if (!isViewShown) {
                    showAnim();
                }
                break;
            case R.id.activity_incomeexpenditure_mask:
                hideAnim();
                break;
            // Retries the current category at the current page index.
            case R.id.no_net_click:
                mPresenter.getTypeData(requestMap.get(currentType), currIndex);
        }
    }

    /**
     * Measures the panel with unspecified size specs to get its natural height before layout has
     * given it one. This height is the slide distance for both animations.
     */
    private void getTopViewheight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topView.measure(w, h);
        topHeight = topView.getMeasuredHeight();
    }

    /**
     * Slides the panel up by its own height while fading the mask out, then sets both to GONE when
     * their animations end. The listeners are added right after start() and still receive the end
     * event, which arrives on a later frame.
     */
    public void hideAnim() {
        isViewShown = false;
        ObjectAnimator topanim = ObjectAnimator.ofFloat(topView, "translationY", 0, -topHeight);
        topanim.setDuration(Time);
        topanim.start();
        topanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                topView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator maskanim = ObjectAnimator.ofFloat(mask, "alpha", 1.0f, 0);
        maskanim.setDuration(Time);
        maskanim.start();
        maskanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Both views are made visible first so the slide from -topHeight to 0 and the fade-in can be
     * seen.
     */
    public void showAnim() {
        isViewShown = true;
        topView.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);
        ObjectAnimator topanim = ObjectAnimator.ofFloat(topView, "translationY", -topHeight, 0);
        topanim.setDuration(Time);
        topanim.start();
        ObjectAnimator maskanim = ObjectAnimator.ofFloat(mask, "alpha", 0, 1.0f);
        maskanim.setDuration(Time);
        maskanim.start();
    }

    @Override
    public void showNoData() {
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoData() {
        noData.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        noNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        noNet.setVisibility(View.GONE);
    }
}

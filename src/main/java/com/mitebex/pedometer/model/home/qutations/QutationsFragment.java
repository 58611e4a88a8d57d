/*
 * Shows market quotations as swipeable tabs, with a leading nationwide tab followed by one tab per
 * city. init finds the views, wires the clicks and asks the presenter for the city list. The
 * presenter answers through initHeaderView, which builds one QutationsView page for each entry. A
 * page loads its data only when it is selected, except the first, which is filled right away. The
 * toolbar icon toggles between list and chart display and posts the chosen mode as an event, and
 * currType also decides the mode given to each newly selected page.
 */
package com.mitebex.pedometer.model.home.qutations;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.BaseViewPagerAdapter;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.entity.request.QutationsCitysRspEntity;
import com.mitebex.pedometer.evenentity.QutationsEntity;
import com.mitebex.pedometer.mvp.MVPBaseFragment;
import com.mitebex.pedometer.view.PagerSlidingTabStrip2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情
 */
public class QutationsFragment extends MVPBaseFragment<QutationsContract.View, QutationsPresenter> implements QutationsContract.View {

    private PagerSlidingTabStrip2 ptr;
    private ViewPager viewPager;

    /**
     * 标题
     */
    private ArrayList<String> CONTENT = null;

    /**
     * item内容
     */
    private List<View> pageViews;

    private List<QutationsView> views;

    private BaseViewPagerAdapter viewpagerAdapter;
    private ImageView changeType;

    /**
     * These are the two display modes; currType holds one of them and starts as chart.
     */
    private final String TYPE_LIST = "list";
    private final String TYPE_CHARTLINE = "chartline";

    private String currType = TYPE_CHARTLINE;
    private TextView nonet_click;
    private RelativeLayout nonet;

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void init() {
        // The three lists grow in step, so index i of CONTENT, views and pageViews all belong to
        // the same tab.
        CONTENT = new ArrayList<>();
        pageViews = new ArrayList<>();
        views = new ArrayList<>();
        // The views must be looked up before listeners are attached to them, and both must happen
        // before the request whose answer builds the tabs.
        initView();
        initListener();
        mPresenter.getCityList();

    }

    @Override
    public void updateViewStatues() {

    }

    @Override
    public void onInternetStatuesChanged(int type, boolean statues) {

    }

    private void initListener() {
        changeType.setOnClickListener(this);
        nonet_click.setOnClickListener(this);
    }

    private void initView() {
        changeType = (ImageView) mView.findViewById(R.id.tittle_change);
        viewPager = (ViewPager) mView.findViewById(R.id.fragment_qutations_viewpager);
        ptr = (PagerSlidingTabStrip2) mView.findViewById(R.id.fragment_qutations_pts);
        nonet = (RelativeLayout) mView.findViewById(R.id.fragment_qutations_nonet);
        nonet_click = (TextView) mView.findViewById(R.id.no_net_click);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container, R.layout.fragment_home_qutations);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_change:
                // Flips the mode and its icon, then posts the new mode so listening pages can
                // redraw; pages selected later also read currType.
                if (TYPE_CHARTLINE.equals(currType)) {
                    changeType.setImageResource(R.mipmap.hq_graph);
                    currType = TYPE_LIST;
                } else {
                    changeType.setImageResource(R.mipmap.hq_list);
                    currType = TYPE_CHARTLINE;
                }
                EntityUtils.send2GetQutationsEntity(new QutationsEntity(currType));
                break;
            case R.id.no_net_click:
                // Tapping retry on the no-network panel repeats the city request.
                mPresenter.getCityList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String entity) {
    }


    /**
     * Changes the caller's list: a nationwide entry is inserted at index 0 and stays there, so
     * pager position p maps to citysBeans.get(p). For example, cities A and B give the tabs
     * nationwide, A and B at positions 0, 1 and 2.
     */
    public void createHeader(List<QutationsCitysRspEntity.CitysBean> citysBeans) {
        QutationsCitysRspEntity.CitysBean citysBean = new QutationsCitysRspEntity.CitysBean();
        citysBean.setCityName("全国");
        citysBeans.add(0, citysBean);
        for (QutationsCitysRspEntity.CitysBean cityBean : citysBeans) {
            CONTENT.add(cityBean.getCityName());
            QutationsView qutationsView = new QutationsView(mActivity, null, null);
            views.add(qutationsView);
            pageViews.add(qutationsView.getView());
        }
        // the first page shows all cities except the nationwide entry itself
        citysBeans.remove(0);
        views.get(0).setCitys(citysBeans);
        // The page shown first gets no onPageSelected call when the adapter is set, so page 0 is
        // loaded here.
        views.get(0).setData(citysBean, currType);
        // Putting the nationwide entry back lines the list up with the pages again for
        // onPageSelected.
        citysBeans.add(0, citysBean);

        viewpagerAdapter = new BaseViewPagerAdapter(pageViews, CONTENT);
        viewPager.setAdapter(viewpagerAdapter);
        ptr.setViewPager(viewPager);
        ptr.setLeftRightPadding(55);
        setTabsValue();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the page each time it is selected, using whatever mode is current at
                // that moment.
                views.get(position).setData(citysBeans.get(position), currType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setTabsValue() {
        ptr.setShouldExpand(true);
        ptr.setDividerColor(Color.TRANSPARENT);
    }


    @Override
    public void initHeaderView(QutationsCitysRspEntity rspEntity) {
        // A null response or an empty city list leaves the tabs unbuilt and takes the no-data
        // path.
        if (null != rspEntity) {
            List<QutationsCitysRspEntity.CitysBean> citys = rspEntity.getCitys();
            if (null != citys && citys.size() > 0) {
                createHeader(citys);
                closeNoData();
            } else {
                showNoData();
            }
        } else {
            showNoData();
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

}

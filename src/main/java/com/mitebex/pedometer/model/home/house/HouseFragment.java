/*
 * Shows nearby building projects either on an embedded map or as a list; the mode button and
 * EventBus events switch between the two. The map view reports location changes through
 * LocationChangeListener. Each report with an address stores it and posts it to handler, which
 * updates the location label. A report with projects refills listBeans, the list the adapter
 * shares. currCity and currentAddress together decide the city passed to the search and ranking
 * screens. currBuildMode records which panel is visible.
 */
package com.mitebex.pedometer.model.home.house;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.BuildListRspEntity;
import com.mitebex.pedometer.evenentity.HomeIndexEntity;
import com.mitebex.pedometer.evenentity.SearchSelectEntity;
import com.mitebex.pedometer.model.mapview.MyMapView;
import com.mitebex.pedometer.mvp.MVPBaseFragment;
import com.mitebex.pedometer.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseFragment extends MVPBaseFragment<HouseContract.View, HousePresenter> implements HouseContract.View {

    private FrameLayout mFrameLayout;
    private RelativeLayout mapRl;
    private MyMapView myMapView;
    private TextView currAddressTv;
    private ImageView build_mode;
    private TextView build_mode_text;
    private ImageView search;
    private ImageView rankig;
    private LinearLayout buildList_ll;
    private ListView buildList;
    private HouseAdapter adapter;
    /**
     * Shared by reference with the adapter and refilled in place, so notifyDataSetChanged is
     * enough to refresh the rows.
     */
    private List<BuildListRspEntity.ProjectlistBean> listBeans;
    /**
     * 0 means the map panel is shown, 1 the list panel; every switch updates this together with
     * the panels and the mode icon.
     */
    private int currBuildMode = 0;
    /**
     * Last non-empty address reported by the map; empty until the first report.
     */
    private String currentAddress = "";
    /**
     * Set only by the city-and-address report; the other reports reset it to empty, so search and
     * ranking then derive the city from currentAddress.
     */
    private String currCity = "";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Removes every occurrence of "中国" from the address before showing it; a null or
                // empty value is displayed unchanged.
                case 0:
                    String city = (String) msg.obj;
                    if (!TextUtils.isEmpty(city)) {
                        city = city.replace("中国", "");
                    }
                    currAddressTv.setText(city);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private boolean isVisiable = false;

    @Override
    public void init() {
        // Must exist before initView registers the location listener, whose callbacks refill it.
        listBeans = new ArrayList<>();
        initView();
        initListener();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisiable = isVisibleToUser;
        if (isVisibleToUser && myMapView != null) {
            myMapView.getCurrPosition();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListener() {
        build_mode.setOnClickListener(this);
        search.setOnClickListener(this);
        rankig.setOnClickListener(this);
        buildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions with no matching bean are ignored.
                if(position < listBeans.size()){
                    BuildListRspEntity.ProjectlistBean bean = listBeans.get(position);
                    // Builds the detail request from the tapped bean plus the city formatted from
                    // currentAddress.
                    BuildDetialEntity entity = new BuildDetialEntity(bean.getPosition(), MyUtil.formatCity(currentAddress), bean.getName(), 2000, bean.getNumber());
                    JumpTools.toBuildDetialActivity(mActivity,entity);
                }

            }
        });
    }

    private void initView() {
        mFrameLayout = (FrameLayout) mView.findViewById(R.id.fragment_home_content);
        mapRl = (RelativeLayout) mView.findViewById(R.id.fragmeng_house_map_rl);
        currAddressTv = (TextView) mView.findViewById(R.id.mapview_loaction_text);
        build_mode = (ImageView) mView.findViewById(R.id.fragmeng_house_build_mode);
        build_mode_text = (TextView) mView.findViewById(R.id.fragmeng_house_build_mode_text);
        search = (ImageView) mView.findViewById(R.id.fragmeng_house_build_search);
        rankig = (ImageView) mView.findViewById(R.id.fragment_home_ranking);
        buildList_ll = (LinearLayout) mView.findViewById(R.id.fragmeng_house_build_list_ll);
        buildList = (ListView) mView.findViewById(R.id.fragmeng_house_build_list);

        // Created in code and added to the content frame before its listener is set.
        myMapView = new MyMapView(mActivity, null, null);
        mFrameLayout.addView(myMapView.getView());

        myMapView.setCurrType(0, 0);//设置当前类型
        myMapView.setLocationChangeListener(new LocationChangeListener() {

            @Override
            public void onLocationChange(String address, List<BuildListRspEntity.ProjectlistBean> listBeans) {
                // This report always resets currCity, so later search and ranking taps use the
                // city derived from currentAddress.
                currCity = "";
                // An empty address keeps the previous currentAddress and label text.
                if (!TextUtils.isEmpty(address)) {
                    currentAddress = address;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = currentAddress;
                    handler.sendMessage(msg);
                }
                // A null or empty project list leaves the shown list untouched; the adapter is
                // created on the first non-empty report, and later reports only notify it.
                if (listBeans != null && listBeans.size() > 0) {
                    buildList.setVisibility(View.VISIBLE);//显示listview
                    HouseFragment.this.listBeans.clear();
                    HouseFragment.this.listBeans.addAll(listBeans);
                    if (adapter == null) {
                        adapter = new HouseAdapter(HouseFragment.this.listBeans, mActivity);
                        buildList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The mode toggle reappears after every list report, even one with no projects.
                build_mode.setVisibility(View.VISIBLE);
                build_mode_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLocationChange(String address) {
                currCity = "";
                if (!TextUtils.isEmpty(address)) {
                    currentAddress = address;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = currentAddress;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onLocationChange(String city, String address) {
                // Only this report sets currCity, and it does so even when the city is null or
                // empty.
                currCity = city;
                if (!TextUtils.isEmpty(address)) {
                    currentAddress = address;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = currentAddress;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchSelectEntity(SearchSelectEntity entity) {
        //显示地图模式
        build_mode.setVisibility(View.INVISIBLE);
        build_mode_text.setVisibility(View.INVISIBLE);
        buildList_ll.setVisibility(View.GONE);
        build_mode.setImageResource(R.mipmap.icon_list);
        mapRl.setVisibility(View.VISIBLE);
        currBuildMode = 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return onCreateView(inflater, container, R.layout.fragment_home_house);
    }

    @Override
    public void handlerMessage(Message msg) {

    }


    @Override
    public void updateViewStatues() {

    }

    @Override
    public void onInternetStatuesChanged(int type, boolean statues) {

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeIndexEntity(HomeIndexEntity entity) {
        if (entity != null && 2 == entity.getIndex() && 1 == entity.getType()) {
            //显示listview
            mapRl.setVisibility(View.GONE);
            buildList_ll.setVisibility(View.VISIBLE);
            build_mode.setImageResource(R.mipmap.icon_map);
            currBuildMode = 1;
            HomeViewEntity homeViewEntity = entity.getEntity();
            myMapView.setCrrentPosition(homeViewEntity);//设置定位点
        } else if (entity != null && 2 == entity.getIndex() && 2 == entity.getType()) {
            //显示地图模式
            buildList_ll.setVisibility(View.GONE);
            build_mode.setImageResource(R.mipmap.icon_list);
            mapRl.setVisibility(View.VISIBLE);
            currBuildMode = 0;
            HomeViewEntity homeViewEntity = entity.getEntity();
            myMapView.setCrrentPosition(homeViewEntity);//设置定位点
        } else if (entity != null && 2 == entity.getIndex() && 3 == entity.getType()) {
            //显示地图模式,并且更改当前的定位点和项目编号
            buildList_ll.setVisibility(View.GONE);
            build_mode.setImageResource(R.mipmap.icon_list);
            mapRl.setVisibility(View.VISIBLE);
            currBuildMode = 0;
            HomeViewEntity homeViewEntity = entity.getEntity();
            myMapView.setCrrentPosition(homeViewEntity,entity.getLpCode());//设置定位点

        }
    }

    @Override
    public void onDestroyView() {
        // Releases the map before the base class tears down the view.
        if (myMapView != null)
            myMapView.onDestory();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragmeng_house_build_mode:    //切换列表模式和地图
                // Panels, icon and mode change together, so the next tap flips back.
                if (currBuildMode == 0) {
                    mapRl.setVisibility(View.GONE);
                    buildList_ll.setVisibility(View.VISIBLE);
                    build_mode.setImageResource(R.mipmap.icon_map);
                    currBuildMode = 1;
                } else {
                    buildList_ll.setVisibility(View.GONE);
                    build_mode.setImageResource(R.mipmap.icon_list);
                    mapRl.setVisibility(View.VISIBLE);
                    currBuildMode = 0;
                }
                break;
            case R.id.fragmeng_house_build_search:          //跳转搜索页
                // A city containing "市" is formatted and stored back into currCity, so a later
                // ranking tap sees the formatted form; without a city, the one formatted from
                // currentAddress is used.
                if (!TextUtils.isEmpty(currCity) && currCity.contains("市")) {
                    currCity = MyUtil.formatCity(currCity);
                }
                JumpTools.toSearchActivity(mActivity, 0, TextUtils.isEmpty(currCity) ? MyUtil.formatCity(currentAddress) : currCity);
                break;
            case R.id.fragment_home_ranking:              //房子排行
                // Appends "市" when missing and keeps that change in currCity, then formats the
                // result for the ranking screen.
                if (!TextUtils.isEmpty(currCity) && !currCity.contains("市")) {
                    currCity = currCity + "市";
                }
                JumpTools.toBuildRankActivity(mActivity, TextUtils.isEmpty(currCity) ? MyUtil.formatCity(currentAddress) : MyUtil.formatCity(currCity));
                break;
        }
    }


    /**
     * Callbacks from the map view: one form carries an address and nearby projects, one only an
     * address, and one both a city and an address.
     */
    public interface LocationChangeListener {
        public void onLocationChange(String address, List<BuildListRspEntity.ProjectlistBean> listBeans);

        public void onLocationChange(String address);

        public void onLocationChange(String city, String address);
    }
}

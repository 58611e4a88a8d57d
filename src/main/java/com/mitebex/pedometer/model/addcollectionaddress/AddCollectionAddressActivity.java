/*
 * Screen that embeds a MyMapView and runs in one of two modes, chosen by the int "type" intent
 * extra. In mode 1 it shows a SearchHeaderView whose city text follows location changes. In the
 * other mode it shows a title bar whose text shows the current address. The base activity's hooks
 * build the views in setUpView, configure the map in fillData, and then wire callbacks in
 * setListener. Location callbacks either post the city through the handler or set the title text
 * directly. onDestroy releases the map view before the activity is torn down.
 */
package com.mitebex.pedometer.model.addcollectionaddress;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.response.BuildListRspEntity;
import com.mitebex.pedometer.model.home.SearchHeaderView;
import com.mitebex.pedometer.model.home.house.HouseFragment;
import com.mitebex.pedometer.model.mapview.MyMapView;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.MyUtil;

import java.util.List;

public class AddCollectionAddressActivity extends
        MVPBaseActivity<AddCollectionAddressContract.View, AddCollectionAddressPresenter> implements
        AddCollectionAddressContract.View {


    private ImageView back;
    private LinearLayout header_ll, map_ll;
    private RelativeLayout location_rl;
    private TextView location;

    private Activity mActivity;
    private String currentAddress,currCity;        // 打开搜索界面所携带的city是SearchHeaderView中记录的city

    /**
     * currType starts at 1 and is then replaced by the intent extra. Any value other than 1 takes
     * the title-bar branches, not only 2.
     */
    private int TYPE_ADDCOLADDR = 1, TYPE_BUILDENVIRON = 2, currType = TYPE_ADDCOLADDR;

    private SearchHeaderView searchHeaderView;
    private MyMapView myMapView;
    private HomeViewEntity entity;

    /**
     * This Handler is bound to the looper of the thread that creates the activity. City updates
     * that are queued with what 0 change the header text on that thread, and other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String city = (String) msg.obj;
                    searchHeaderView.setCityText(city);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setUpView() {
        mActivity = this;
        // A "bundle" extra must be present. getBundleExtra returns null when it is absent, and
        // calling getParcelable on that null would throw a NullPointerException.
        if (getIntent() != null) {
            currType = getIntent().getIntExtra("type", TYPE_ADDCOLADDR);
            entity = getIntent().getBundleExtra("bundle").getParcelable("HomeViewEntity");
        }

        header_ll = (LinearLayout) findViewById(R.id.activity_addcoladdr_header_ll);
        map_ll = (LinearLayout) findViewById(R.id.activity_addcoladdr_mapview_ll);
        location_rl = (RelativeLayout) findViewById(R.id.rl_head);
        back = (ImageView) findViewById(R.id.tittle_white_back);
        location = (TextView) findViewById(R.id.tv_optionName);

        // Both helper views are always created, even in title-bar mode. This is needed because
        // setListener registers a click listener on searchHeaderView in every mode.
        searchHeaderView = new SearchHeaderView(mActivity, null, handler);
        myMapView = new MyMapView(mActivity, null, null);

        // Mode 1 hides the title bar and inserts the search header's view. Any other mode shows
        // the title bar, where the address text is written later.
        if (currType == TYPE_ADDCOLADDR) {
            location_rl.setVisibility(View.GONE);
            header_ll.setVisibility(View.VISIBLE);
            header_ll.addView(searchHeaderView.getView());
        } else {
            location_rl.setVisibility(View.VISIBLE);
            header_ll.setVisibility(View.GONE);
        }
        map_ll.addView(myMapView.getView());
    }

    @Override
    protected void fillData() {
        // 设置map mapview
        if (currType == TYPE_ADDCOLADDR) {
            // For mode 2 the map is configured only when a HomeViewEntity arrived. If entity is
            // null, or the type is neither 1 nor 2, setCurrType is never called.
            myMapView.setCurrType(currType, 1);
        } else if (currType == TYPE_BUILDENVIRON && entity != null) {
            myMapView.setCurrType(currType, entity, 1);
        }
    }

    @Override
    protected void setListener() {

        // Of the three callback overloads, the one that takes an address and a project list is
        // left empty here.
        myMapView.setLocationChangeListener(new HouseFragment.LocationChangeListener() {
            @Override
            public void onLocationChange(String currentAddress, List<BuildListRspEntity.ProjectlistBean> list) {

            }

            @Override
            public void onLocationChange(String currAddress) {
                // This overload has no city, so currCity is cleared. In mode 1 the header city is
                // derived from the full address with MyUtil.formatCity.
                currentAddress = currAddress;
                currCity = "";
                if (currType == TYPE_ADDCOLADDR) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = MyUtil.formatCity(currAddress);
                    handler.sendMessage(msg);
                } else {
                    location.setText(currAddress);
                }
            }

            @Override
            public void onLocationChange(String city, String currAddress) {
                currentAddress = currAddress;
                currCity = city;
                // In mode 1, formatCity is applied only when the city contains the character 市,
                // and otherwise the city is posted unchanged. The city must not be null because
                // contains is called on it.
                if (currType == TYPE_ADDCOLADDR) {
                    String citys = city;
                    if (city.contains("市")) {
                        citys = MyUtil.formatCity(city);
                    }
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = citys;
                    handler.sendMessage(msg);
                } else {
                    location.setText(currAddress);
                }
            }
        });

        searchHeaderView.setSearchClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search opens with mode 1 and the header's city. It falls back to
                // formatCity(currentAddress) when the header city is empty, and currentAddress
                // stays null until a location callback has fired.
                JumpTools.toSearchActivity(mActivity, 1, TextUtils.isEmpty(searchHeaderView
                        .getCity()) ? MyUtil.formatCity(currentAddress) : searchHeaderView
                        .getCity());
            }
        });

        // The back click is routed to this activity's onClick, which handles only that id.
        back.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_addcollection_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
        }
    }

    /**
     * The loading, no-data and no-network view callbacks do nothing on this screen.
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
    protected void onDestroy() {
        // The map view is torn down and its reference cleared before super.onDestroy runs.
        myMapView.onDestory();
        myMapView = null;
        super.onDestroy();
    }
}

/*
 * Shows a map with three modes (building list, add or collect an address, and building
 * environment), each with its own popup view and holder class. A new point comes from a location
 * fix, a map tap, a search-selection event or a given entity, and is stored in currLatlng.
 * addCurrAddrOverLay then redraws the centre marker and a 2000-unit circle. getData either posts a
 * building-list request, whose results become red-dot markers keyed by "lat,lng" in mapData, or
 * reverse-geocodes the point and requests an environment score for the popup. Callbacks read the
 * shared fields currType, currLatlng, currAddress and view, and the holders. setCurrType must run
 * first, because it builds the popup view and holder that the response handlers fill. Failed or
 * empty responses fall back to a no-data or no-city popup, and a missing network shows the nonet
 * layer.
 */
package com.mitebex.pedometer.model.mapview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.BuildListReqEntity;
import com.mitebex.pedometer.entity.request.HomeIndexRequestEntity;
import com.mitebex.pedometer.entity.response.BuildListRspEntity;
import com.mitebex.pedometer.entity.response.GeoCodingRspEntity;
import com.mitebex.pedometer.entity.response.HomeIndexResponseEntity;
import com.mitebex.pedometer.entity.response.HotCityResponseEntity;
import com.mitebex.pedometer.entity.response.SearchRspEntity;
import com.mitebex.pedometer.evenentity.HomeViewSizeEntity;
import com.mitebex.pedometer.evenentity.SearchSelectEntity;
import com.mitebex.pedometer.model.home.house.HouseFragment;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.mitebex.pedometer.utils.LocationUtils;
import com.mitebex.pedometer.utils.MyUtil;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen built on BaseView. The host calls init once, then setCurrType to pick a mode. Map
 * taps come back through onMapClick, and search selections arrive as EventBus events.
 */
public class MyMapView extends BaseView implements BaiduMap.OnMapClickListener {

    private BaiduMap mBaiduMap;
    private MapView mapView;
    /**
     * The popup currently shown. Each show call replaces it, and hideInfoWindow closes it when the
     * point changes.
     */
    private InfoWindow mInfoWindow;

    /**
     * Popup layout inflated by initMarker for the current mode. The holders bind to it, and house
     * mode renders it to a bitmap, so it must be filled before an InfoWindow is built from it.
     */
    private View view;
    private HouseHolder houseHolder;
    private AddColAddrHolder addColAddrHolder;

    private View noDataView;                        //无数据弹框
    private View noCityView;                        //无开通城市弹框

    /**
     * Pixel sizes converted from dp in init. dialog_width and dialog_height also drive the
     * screen-edge test in showWindowInfo, and denistyWidth is the window width in pixels.
     */
    private int dialog_width,normal_dialog_height ,normal_dialog_width,dialog_height, add_dialog_width, add_dialog_height, denistyWidth;
    private ProgressDialog dialog;
    private RelativeLayout nonet;

    private String currAddress;
    private LatLng currLatlng;
    private ImageView resetLocation;
    private TextView nonet_click;

    /**
     * The three mode values compared against currType throughout. overrideCircleColor is the fill
     * colour of the search-radius circle drawn by addCircle.
     */
    private int TYPE_HOUSE = 0,TYPE_ADDCOLADDR = 1,TYPE_BUILDENVIRON = 2, overrideCircleColor = 0x8005A1FF;
    LocationManager locManager = null;

    /**
     * Maps a marker's "lat,lng" string to its building. addListOverLay and the marker-click lookup
     * must build the key in the same double-to-string form, or lookups return null and no popup
     * appears.
     */
    private HashMap<String, BuildListRspEntity.ProjectlistBean> mapData;

    private int currType = TYPE_HOUSE;
    /**
     * Mode tag compared with SearchSelectEntity.getType, so only search events meant for this map
     * are handled.
     */
    private int currSendType = 0;
    /**
     * Last selected search item. The house-mode popup click reads its code when opening the detail
     * screen.
     */
    private SearchRspEntity.ListBean listBean;
    private HomeViewEntity currEntity;

    /**
     * Building number to preselect in the next building list. addListOverLay clears it after one
     * use, so later fetches select the first building.
     */
    private String lpCode = "";
    public void setLocationChangeListener(HouseFragment.LocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    private HouseFragment.LocationChangeListener locationChangeListener;

    /**
     * Only passes arguments to BaseView. The map is set up later in init.
     */
    public MyMapView(Activity context, Bundle icicle, Handler mHandler) {
        super(context, icicle, mHandler);
    }

    @Override
    public void init() {
        // The map SDK is initialized before the layout that contains the MapView is inflated,
        // since a MapView cannot be created before that.
        SDKInitializer.initialize(mContext.getApplicationContext());
        mView = mInflater.inflate(R.layout.view_map, null);
        mapData = new HashMap<>();

        // Reusable loading dialog. Map taps show it, and request-complete and failure paths close
        // it.
        dialog = ProgressDialogUtils.getProgressDialog("加载中...",mContext,true);
        // Converts dp to pixels: 205x85 for the house popup, 180x90 for the add popup and 180x60
        // for the environment popup.
        dialog_width = DensityUtil.dip2px(mView.getContext(),205);
        dialog_height = DensityUtil.dip2px(mView.getContext(),85);
        add_dialog_width = DensityUtil.dip2px(mView.getContext(),180);
        add_dialog_height = DensityUtil.dip2px(mView.getContext(),90);
        normal_dialog_width = DensityUtil.dip2px(mView.getContext(),180);
        normal_dialog_height = DensityUtil.dip2px(mView.getContext(),60);
        denistyWidth = DeviceUtil.getWindowWidth(mView.getContext());

        resetLocation = (ImageView)mView.findViewById(R.id.view_map_mylocation);
        nonet = (RelativeLayout)mView.findViewById(R.id.nonet);
        nonet_click = (TextView)mView.findViewById(R.id.no_net_click);
        // Retry after a network loss. It replays setCurrType with the saved mode, entity and send
        // type, so the popup view, holder and data load are all rebuilt.
        nonet_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrType(currType,currEntity, currSendType);
            }
        });
        // Tapping the locate button goes to onClick, which hides the popup and starts a new
        // location fix.
        resetLocation.setOnClickListener(this);
        // Both marker icons are decoded once here and reused: the dot for the current point and
        // the red dot for each building.
        icon_diandian = BitmapDescriptorFactory.fromResource(R.mipmap.icon_diandian_origin);
        icon_reddot = BitmapDescriptorFactory.fromResource(R.mipmap.icon_reddot);

        mapView = (MapView) mView.findViewById(R.id.view_map_map);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // Map taps call onMapClick, which makes the tapped point the new centre and reloads data.
        mBaiduMap.setOnMapClickListener(this);
        // Sets the starting zoom. The location client is only created here and is started later by
        // getLocation.
        initMapView();
        initLocation();
    }

    /**
     * Overload without an entity. Every mode then starts from a location fix, because the entity
     * branch in the full overload needs a non-null entity.
     */
    public void setCurrType(int type,int send) {
        setCurrType(type,null, send);
    }

    /**
     * 设置不同类型OverView
     * @param type
     */
    public void setCurrType(int type,HomeViewEntity entity, int send) {
        // The three fields are stored before anything else so the retry button and later callbacks
        // can replay or read this mode.
        currSendType = send;
        currEntity = entity;
        currType = type;
        // initMarker has to run before the holders are built, because they look up their child
        // views inside the freshly inflated view.
        initMarker();
        if (type == TYPE_HOUSE) {
            houseHolder = new HouseHolder(view);
            // In house mode a marker tap looks up its building by the marker's "lat,lng" key and
            // shows its popup. An unknown key gives null, and showWindowInfo then only recentres
            // the map.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LatLng ll = marker.getPosition();
                    BuildListRspEntity.ProjectlistBean projectlistBean = mapData.get(ll.latitude + "," + ll.longitude);
                    showWindowInfo(ll,projectlistBean);
                    return false;
                }
            });
        } else if (currType == TYPE_ADDCOLADDR || currType == TYPE_BUILDENVIRON) {
            // Both address modes share AddColAddrHolder. It gets the type so only the add mode
            // shows the add/delete bottom bar.
            addColAddrHolder = new AddColAddrHolder(view,currType);
        }
        // Environment mode with an entity uses the entity's stored coordinates directly. Every
        // other case waits for a device location fix.
        if (currType == TYPE_BUILDENVIRON && entity != null) {
            getData(new LatLng(entity.getmLatitude(), entity.getmLongitude()));
        } else {
            getLocation();
        }
    }
    /**
     * Recentres the map when the marker sits too close to a screen edge for the popup to fit, then
     * shows the building popup with a click-through to the detail screen.
     */
    private void showWindowInfo(final LatLng ll, BuildListRspEntity.ProjectlistBean projectlistBean) {
        Projection projection = mBaiduMap.getProjection();
        if (projection != null) {
            Point point = projection.toScreenLocation(ll);
            LogUtils.e("projectlistBean",point.toString()+"");
            // Distance to the nearest side edge is w/2 - |w/2 - x|. For example, w=1080 and x=100
            // gives 540-440=100. If dialog_width is 410 px, half of that is 205, which is more
            // than 100, so the map moves. A marker nearer the top than dialog_height also moves
            // it.
            if ((denistyWidth / 2 - Math.abs(denistyWidth / 2 - point.x) <  dialog_width / 2) || (point.y < dialog_height)) {
                moveMap(ll);
            }
        } else {
            // With no projection, the position cannot be tested, so the map is recentred every
            // time.
            moveMap(ll);
        }
        if (projectlistBean != null) {
            // The holder is filled before fromView below turns the view into a bitmap, so the
            // bitmap shows this building's data.
            houseHolder.initMarkerData(projectlistBean);
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                public void onInfoWindowClick() {
                    // The key is rebuilt from the captured position and looked up again when the
                    // popup is tapped. The detail screen opens only if the building is still in
                    // mapData and an address is known.
                    String position = ll.latitude + "," + ll.longitude;
                    BuildListRspEntity.ProjectlistBean projectlistBean = mapData.get(position);
                    if (projectlistBean != null) {
                        if (!TextUtils.isEmpty(currAddress)) {
                            BuildDetialEntity entity = new BuildDetialEntity(position, MyUtil.formatCity(currAddress),projectlistBean.getName(),2000,projectlistBean.getNumber());
                            JumpTools.toBuildDetialActivity(mView.getContext(), entity);
                        }
                    }
                }
            };
            // The popup is a static bitmap of the view placed 47 units above the marker. Only the
            // whole-window click listener reacts, not the child views.
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, listener);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * 设置初始化OverView
     */
    private void initMarker() {
        // Each call inflates a new popup view for the current mode, so earlier holders keep
        // pointing at the old view until setCurrType replaces them.
        if (currType == TYPE_HOUSE) {
            view = View.inflate(mView.getContext(),R.layout.map_dialog_house,null);
            // House mode sizes the whole view. The address modes size the inner root layout
            // instead, with a height that differs between add and environment mode.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialog_width,dialog_height);
            view.setLayoutParams(layoutParams);
        } else if (currType == TYPE_ADDCOLADDR) {
            view = View.inflate(mView.getContext(),R.layout.map_dialog_addcoladdr,null);
            RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.map_dialog_addcoladdr_rootview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(add_dialog_width,add_dialog_height);
            relativeLayout.setLayoutParams(layoutParams);
        } else if (currType == TYPE_BUILDENVIRON) {
            view = View.inflate(mView.getContext(),R.layout.map_dialog_addcoladdr,null);
            RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.map_dialog_addcoladdr_rootview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(normal_dialog_width,normal_dialog_height);
            relativeLayout.setLayoutParams(layoutParams);
        }
        //显示无数据弹框
        noDataView = View.inflate(mView.getContext(), R.layout.map_dialog_nodata, null);
        //显示无开通城市弹框
        noCityView = View.inflate(mView.getContext(), R.layout.map_dialog_nocitydata, null);
        // The no-data text is set once per initMarker call, so it always matches the mode that was
        // current at the time.
        initNodataView();
    }

    private void initNodataView() {
        TextView textview = (TextView )noDataView.findViewById(R.id.map_dialog_nodata_name);
        // House mode says there is no building data nearby. Both address modes say there is no
        // environment score nearby.
        if (currType == TYPE_HOUSE) {
            textview.setText("周边暂无楼盘数据");
        } else {
            textview.setText("周边暂无环境评分");
        }
    }

    /**
     * 初始化百度定位
     */
    public LocationClient mLocationClient;
    /**
     * Location listener registered with the client. Its callback stops the client after the first
     * usable fix.
     */
    public BDLocationListener myListener;

    private void initLocation() {
        // Builds the location client once. It only runs after getLocation starts it, and onDestory
        // stops it.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        myListener = new MapLocationListener();
        mLocationClient.registerLocationListener(myListener);
        locManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE); // 获取系统服务

        // Location options come from LocationUtils, so scan settings are configured there.
        mLocationClient.setLocOption(LocationUtils.getLoactionOptions());
    }

    /**
     * 检查当前网络状态
     */
    public void getLocation() {
        // Location starts only with network access. Otherwise the no-network layer appears and the
        // retry button later replays setCurrType.
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            mLocationClient.start();
        } else {
            showNoNet();
        }
    }

    /**
     * 返回当前定位点
     */
    public  void getCurrPosition() {
        // The old popup is hidden first so it is not left showing while the new fix loads.
        mBaiduMap.hideInfoWindow();
        getLocation();
    }

    /**
     * //处理定位后的事件
     * @param bdLocation
     */
    private void setLocationData(BDLocation bdLocation) {
        // The fix becomes the new centre. currAddress joins city, district and street with no
        // separator, and getData later passes it through formatCity as the request city.
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        currLatlng = latLng;
        if (bdLocation != null) {
            currAddress = bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet();
            // Overlays are redrawn before getData, so the clear in addCurrAddrOverLay does not
            // remove markers the response adds later.
            addCurrAddrOverLay();
            getData(latLng);
            // Tells the host the located city and the joined address.
            locationChangeListener.onLocationChange(bdLocation.getCity(),currAddress);
        }
    }

    /**
     * 获取环境评分
     * @param rspEntity
     */
    private void getEnvironData(GeoCodingRspEntity rspEntity) {
        // Success path of a plain reverse-geocode. It redraws the centre, reports the geocoded
        // city and formatted address, then asks for the score within radius 2000 on page 1.
        addCurrAddrOverLay();
        if (locationChangeListener != null) {
            locationChangeListener.onLocationChange(rspEntity.getResult().getAddressComponent().getCity(), rspEntity.getResult().getFormatted_address());
        }
        HomeIndexRequestEntity requestEntity = new HomeIndexRequestEntity();
        GeoCodingRspEntity.ResultBean.AddressComponentBean componentBean = rspEntity.getResult().getAddressComponent();
        requestEntity.setCity(componentBean.getCity());
        requestEntity.setPageIndex(1);
        requestEntity.setRadius(2000);
        // The request uses the geocoded point, not currLatlng, so the score and the popup anchor
        // share one coordinate.
        requestEntity.setPosition(rspEntity.getResult().getLocation().getLat() + "," + rspEntity.getResult().getLocation().getLng());
        // There is no search entity here, so the address popup takes its name from the first POI
        // in the geocode result.
        doPost(requestEntity, ServiceConfig.HOME_INDEX, HomeIndexResponseEntity.class,rspEntity,null);
    }

    /**
     * 确定选中地点
     * @param entity
     * @param rspEntity
     */
    private void getEnvironData(SearchSelectEntity entity, GeoCodingRspEntity rspEntity) {
        // Search-selection variant. City, address and position come from the selected item rather
        // than the geocode result, which is passed on only for the popup.
        addCurrAddrOverLay();
        if (locationChangeListener != null) {
            locationChangeListener.onLocationChange(entity.getCity(), entity.getListBean().getAddress());
        }
        HomeIndexRequestEntity requestEntity = new HomeIndexRequestEntity();
        requestEntity.setCity(entity.getCity());
        requestEntity.setPageIndex(1);
        requestEntity.setRadius(2000);
        requestEntity.setPosition(entity.getListBean().getLat() + "," + entity.getListBean().getLng());
        // Passing the entity makes the popups use the selected item's name.
        doPost(requestEntity, ServiceConfig.HOME_INDEX, HomeIndexResponseEntity.class,rspEntity,entity);
    }

    /**
     * 逆地理编码 根据经纬度查询当前环境评分
     * @param latlng
     */
    private void geoCoding(LatLng latlng) {
        // Reverse-geocodes the point. Status 0 counts as success and continues to the score
        // request. Any other status, or a failed call, closes the loading dialog.
        String position = latlng.latitude + "," + latlng.longitude;
        BusinessUtils.geoCoding(mView.getContext(), position, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String tagId, HttpContext httpContext) {
                super.onHttpRequestSuccess(tagId, httpContext);
                if (httpContext != null) {
                    GeoCodingRspEntity rspEntity = (GeoCodingRspEntity)httpContext.getResponseObject();
                    if (rspEntity != null) {
                        if (0 == rspEntity.getStatus()) {
                            getEnvironData(rspEntity);
                        } else {
                            closeLoading();
                        }
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String tagId, HttpContext httpContext) {
                super.onHttpRequestFailed(tagId, httpContext);
                closeLoading();
            }
        });
    }

    /**
     * 搜索选中地点经纬度接口调用
     * @param entity
     * @param latLng
     */
    public void geoCoding(final SearchSelectEntity entity, final LatLng latLng) {
        // Reverse-geocodes a search selection and continues only on status 0. The entity is
        // captured for the score request and the popup.
        String position = latLng.latitude + "," + latLng.longitude;
        BusinessUtils.geoCoding(mView.getContext(), position, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String tagId, HttpContext httpContext) {
                super.onHttpRequestSuccess(tagId, httpContext);
                if (httpContext != null) {
                    GeoCodingRspEntity rspEntity = (GeoCodingRspEntity)httpContext.getResponseObject();
                    if (rspEntity != null) {
                        if (0 == rspEntity.getStatus()) {
                            getEnvironData(entity, rspEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param requestEntity 请求bodyEntity
     * @param serviceConfig 请求接口地址(String)
     * @param respClass 回调实体类类型（.java）
     * @param rspEntity geoCodingAPI调用实例
     */
    private void doPost(final HomeIndexRequestEntity requestEntity, String serviceConfig, Class respClass, final GeoCodingRspEntity rspEntity, final SearchSelectEntity entity) {
        // Posts a request wrapped by HttpRequestDataHelper to the single ERP_URL endpoint, with
        // the service name inside the request body. Without a network it shows the no-network
        // layer.
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(),requestEntity,serviceConfig);
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest,respClass, new RequestListener() {

                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    // The callback URL is compared to ERP_URL before its response is cast to
                    // HomeIndexResponseEntity. Result code 1 shows the score popup. Any other
                    // code, or a failure, shows the no-data popup.
                    if (url.equals(ServiceConfig.ERP_URL)) {
                        HomeIndexResponseEntity responseObject = (HomeIndexResponseEntity)httpContext.getResponseObject();
                        if (responseObject != null) {
                            if (1 == responseObject.getResultCode()) {
                                showInfoWindow(responseObject,rspEntity,requestEntity,entity);
                            } else {
                                showNoDataInfoWindow();
                            }
                        }
                    }
                }

                @Override
                public void onHttpRequestFailed(String url, HttpContext httpContext) {
                    super.onHttpRequestFailed(url, httpContext);
                    showNoDataInfoWindow();
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // The complete callback closes the loading dialog after either the success or
                    // the failure path.
                    closeLoading();
                }
            });
        } else{
            showNoNet();
        }
    }

    /**
     * 逆地理编码&查询环评成功
     * @param responseObject
     * @param rspEntity
     * @param requestEntity
     * @param searchSelectEntity
     */
    private void showInfoWindow(final HomeIndexResponseEntity responseObject, final GeoCodingRspEntity rspEntity, final HomeIndexRequestEntity requestEntity, final SearchSelectEntity searchSelectEntity) {
        // The popup is anchored at the geocoded location carried in the geocode response.
        LatLng ll = new LatLng(rspEntity.getResult().getLocation().getLat(),rspEntity.getResult().getLocation().getLng());
        if (currType == TYPE_ADDCOLADDR || currType == TYPE_BUILDENVIRON) {
            addColAddrHolder.initMarkerData(responseObject,rspEntity,searchSelectEntity);
            // Address modes pass the live view. This keeps the holder's add, delete and root click
            // listeners active, unlike the bitmap used in house mode.
            mInfoWindow = new InfoWindow(view, ll, -47);
        } else {
            houseHolder.initMarkerData(responseObject,searchSelectEntity);
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                public void onInfoWindowClick() {
                    String position = requestEntity.getPosition();
                    if (!TextUtils.isEmpty(currAddress)) {
                        // The detail screen gets the request position, the formatted city, the
                        // selected name and the code of the search item saved in listBean.
                        BuildDetialEntity entity = new BuildDetialEntity(position, MyUtil.formatCity(currAddress),searchSelectEntity.getListBean().getName(),2000,listBean.getCode());
                        JumpTools.toBuildDetialActivity(mView.getContext(), entity);
                    }
                }
            };
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, listener);
        }
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * 逆地理编码&查询环评失败
     */
    private void showNoDataInfoWindow() {
        // Address modes show the no-data popup at currLatlng with a click listener that does
        // nothing.
        if (currType == TYPE_ADDCOLADDR||currType == TYPE_BUILDENVIRON) {
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(noDataView), currLatlng, -47, new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                }
            });
            mBaiduMap.showInfoWindow(mInfoWindow);
        } else {
            // House mode checks whether the city is served. It reverse-geocodes currLatlng,
            // fetches the hot-city list and lets showNodataInfoView choose the popup. Nothing
            // happens if no point is set yet.
            if (currLatlng != null) {
                String position = currLatlng.latitude + "," + currLatlng.longitude;
                BusinessUtils.geoCoding(mView.getContext(), position, new RequestListener() {

                    @Override
                    public void onHttpRequestSuccess(String tagId, HttpContext httpContext) {
                        super.onHttpRequestSuccess(tagId, httpContext);
                        if (httpContext != null) {
                            final GeoCodingRspEntity rspEntity = (GeoCodingRspEntity) httpContext.getResponseObject();
                            if (rspEntity != null) {
                                if (0 == rspEntity.getStatus()) {
                                    // The hot-city request needs no body, so null is passed as the
                                    // entity.
                                    BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), null, ServiceConfig.HOT_CITY);
                                    HttpHelper httpHelper = new HttpHelper(mView.getContext());
                                    httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, HotCityResponseEntity.class, new RequestListener() {

                                        @Override
                                        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                                            super.onHttpRequestSuccess(url, httpContext);
                                            if (url.equals(ServiceConfig.ERP_URL)) {
                                                if (locationChangeListener != null) {
                                                    // The host is updated with the geocoded city and
                                                    // address before the hot-city result code is
                                                    // checked.
                                                    locationChangeListener.onLocationChange(rspEntity.getResult().getAddressComponent().getCity(), rspEntity.getResult().getFormatted_address());
                                                }
                                                HotCityResponseEntity hotCityResponseEntity = (HotCityResponseEntity)httpContext.getResponseObject();
                                                if (hotCityResponseEntity != null) {
                                                    if (1 == hotCityResponseEntity.getResultCode()) {
                                                        showNodataInfoView(hotCityResponseEntity.getList(),rspEntity.getResult().getAddressComponent().getCity());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * 判断楼盘类型
     * 开通城市
     * 未开通
     */
    private void showNodataInfoView(List<HotCityResponseEntity.ListBean> list, String city) {
        // The popup depends on whether the formatted city is in the list. For example, with list
        // names [A, B] and formatCity(city) = B, the loop stops at B and the no-data popup is
        // shown. A null, empty or non-matching list shows the no-city popup.
        boolean isMath = false;
        if (list != null && list.size() > 0) {
            for (HotCityResponseEntity.ListBean listbean : list) {
                if (listbean.getName().equals(MyUtil.formatCity(city))) {
                    isMath = true;
                    break;
                }
            }
        }
        if (isMath) {
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(noDataView), currLatlng, -47, new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                }
            });
            mBaiduMap.showInfoWindow(mInfoWindow);
        } else {
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(noCityView), currLatlng, -47, new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                }
            });
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * 接收添加小区信息事件
     * @param homeViewEntit
     */
    public void setCrrentPosition(HomeViewEntity homeViewEntit) {
        // An empty code means addListOverLay selects the first building in the list.
        setCrrentPosition(homeViewEntit,"");
    }

    public void setCrrentPosition(HomeViewEntity homeViewEntit,String lp_code) {
        // lpCode is set before getData so the building-list request and the later preselection
        // both see it.
        lpCode = lp_code;
        if (homeViewEntit != null) {
            // A null entity leaves the map untouched, including the saved lpCode.
            LatLng latLng = new LatLng(homeViewEntit.getmLatitude(), homeViewEntit.getmLongitude());
            currLatlng = latLng;
            addCurrAddrOverLay();
            // currAddress is set after the redraw and before getData, which sends
            // formatCity(currAddress) as the request city.
            currAddress = homeViewEntit.getAddress();
            getData(latLng);
        }
    }

    BitmapDescriptor icon_reddot;
    BitmapDescriptor icon_diandian;

    /**
     * currLatlng is set first so a no-data popup from a failed request is anchored at this point.
     */
    public void getData(LatLng latLng) {
        currLatlng = latLng;
        if (NetUtil.checkNetWork(mContext)) {
            closeNoNet();
            if (currType == TYPE_HOUSE) {
                BuildListReqEntity reqEntity = new BuildListReqEntity();
                // Asks for up to 50 buildings on page 1 within radius 2000 of the point, filtered
                // by lpCode and the formatted city.
                reqEntity.setCount(50);
                reqEntity.setPage(1);
                reqEntity.setRadius(2000);
                reqEntity.setPosition(latLng.latitude + "," + latLng.longitude);
                reqEntity.setLpCode(lpCode);
                reqEntity.setCity(MyUtil.formatCity(currAddress));
                BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mContext, reqEntity, ServiceConfig.BUILD_LIST);
                HttpHelper httpHelper = new HttpHelper(mView.getContext());
                // The response goes to the shared requestListener field, which fills markers and
                // popups in house mode.
                httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, BuildListRspEntity.class, requestListener);
            } else if (currType == TYPE_ADDCOLADDR || currType == TYPE_BUILDENVIRON) {
                // Both address modes take the reverse-geocode path and then request a score.
                geoCoding(latLng);
            }
        } else {
            showNoNet();
        }
    }
    /**
     * Handles building-list responses. Result code 1 updates the host and draws the buildings. Any
     * other code, or a failure, shows the no-data popup, and completion closes the loading dialog.
     */
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            if (httpContext != null) {
                if (httpContext.getResponseObject() != null) {
                    BuildListRspEntity entity = (BuildListRspEntity)httpContext.getResponseObject();
                    if (entity != null) {
                        if (1 == entity.getResultCode()) {
                            if (locationChangeListener != null) {
                                // currAddress is replaced with the server's current name only when
                                // it is already non-empty. The host gets that name plus the
                                // project list.
                                if (!TextUtils.isEmpty(currAddress)) {
                                    currAddress = entity.getCurrname();
                                    locationChangeListener.onLocationChange(currAddress, entity.getProjectlist());
                                }
                            }
                            addListOverLay(entity.getProjectlist());
                        } else {
                            showNoDataInfoWindow();
                        }
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            showNoDataInfoWindow();
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
            closeLoading();
        }
    };

    /**
     * Draws buildings only in house mode, and an empty or null list draws nothing. It shows the
     * popup for one chosen building and adds a red dot for each building.
     */
    public void addListOverLay(List<BuildListRspEntity.ProjectlistBean> projectlist) {
        if (currType == TYPE_HOUSE) {
            if (projectlist != null) {
                if (projectlist.size() > 0) {
                    BuildListRspEntity.ProjectlistBean projectlistBean;
                    if (!TextUtils.isEmpty(lpCode)) {
                        int currItem = 0;
                        for (int i = 0; i < projectlist.size(); i ++) {
                            // Picks the building whose number matches lpCode. With no match,
                            // currItem stays 0, so the first building is used.
                            if (lpCode.equals(projectlist.get(i).getNumber())) {
                                currItem = i;
                                break;
                            }
                        }
                        projectlistBean = projectlist.get(currItem);
                        // The one-shot code is cleared so the next fetch selects the first
                        // building.
                        lpCode = "";
                    } else {
                        projectlistBean = projectlist.get(0);
                    }
                    // Positions are "lat,lng" strings. Index 0 is latitude and index 1 is
                    // longitude.
                    String[]  strs = projectlistBean.getPosition().split(",");
                    LatLng latLng = new LatLng(Double.parseDouble(strs[0]), Double.parseDouble(strs[1]));
                    showWindowInfo(latLng,projectlistBean);
                    for (BuildListRspEntity.ProjectlistBean bean : projectlist) {
                        String[] strss = bean.getPosition().split(",");
                        // The key is rebuilt from parsed doubles, so "31.20,121.50" is stored as
                        // "31.2,121.5". This matches the form the marker-click handler builds from
                        // LatLng doubles.
                        mapData.put(Double.parseDouble(strss[0]) + "," + Double.parseDouble(strss[1]),bean);
                        addVoerLay(new LatLng(Double.parseDouble(strss[0]), Double.parseDouble(strss[1])), icon_reddot);
                    }
                }
            }
        }
    }

    /**
     * 添加当前地址点Overlay
     */
    private void addCurrAddrOverLay() {
        // Clears both the building lookup and every overlay, then draws the centre dot, the circle
        // and zoom level 15 at currLatlng. Callers must set currLatlng first.
        mapData.clear();
        mBaiduMap.clear();
        addVoerLay(currLatlng,icon_diandian);
        // The circle marks the 2000 radius that every request in this class sends. CircleOptions
        // takes its radius in metres.
        addCircle(currLatlng,2000);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(currLatlng).zoom(15.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void moveMap(LatLng ll) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        // Animates a pan to the point without changing the zoom.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 设置地图初始参数
     */
    private void initMapView() {
        // Starting zoom 15, the same level addCurrAddrOverLay uses, so the view does not jump on
        // the first redraw.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
    }

    private void addCircle(LatLng latlng, int radius) {
        OverlayOptions ooCircle = new CircleOptions().fillColor(overrideCircleColor)
                .center(latlng).radius(radius);
        // The circle uses overrideCircleColor as its fill.
        mBaiduMap.addOverlay(ooCircle);
    }

    /**
     * 添加点击坐标点Overlay
     * @param latLng
     */
    private void addVoerLay(LatLng latLng,BitmapDescriptor descriptor) {

        // Each call adds a new marker. Only mBaiduMap.clear in addCurrAddrOverLay removes them.
        MarkerOptions ooMarker = new MarkerOptions().position(latLng).icon(descriptor);
        mBaiduMap.addOverlay(ooMarker);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNoNet() {
        // Closing the loading dialog here stops it staying open when a request is skipped for lack
        // of network.
        nonet.setVisibility(View.VISIBLE);
        closeLoading();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void closeNoNet() {
        // Hides the no-network layer. Every network-checked path calls this on success.
        nonet.setVisibility(View.GONE);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Stops location updates, turns off the location layer and destroys the MapView. The view
        // is nulled, so no map calls may follow.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void onClick(View v) {
        // Only the locate button is handled. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.view_map_mylocation:
                getCurrPosition();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchSelectEntity(SearchSelectEntity entity) {
        // EventBus delivers this on the main thread. Events whose type differs from currSendType
        // are ignored, so several maps can share the bus.
        if (entity != null) {
            if (currSendType == entity.getType()) {
                listBean = entity.getListBean();
                // The address joins the city, the character 市 and the item address. The string
                // lat/lng fields become the new centre before the reverse-geocode.
                currAddress = entity.getListBean().getCity() + "市" + entity.getListBean().getAddress();
                currLatlng = new LatLng(Double.parseDouble(listBean.getLat()), Double.parseDouble(listBean.getLng()));
                geoCoding(entity,currLatlng);
            }
        }
    }

    /**
     * 地图单击事件回调
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap hides the old popup, shows loading and sends the request for the tapped point. The
        // overlays are redrawn right after the request is sent, and the response adds its markers
        // in its own callback.
        currLatlng = latLng;
        mBaiduMap.hideInfoWindow();
        showLoading();
        getData(latLng);
        addCurrAddrOverLay();
    }

    /**
     * 地图POI接口回调
     * @param mapPoi
     * @return
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves point-of-interest taps to the map's default handling.
        return false;
    }

    /**
     * 楼盘点击Marker弹框
     */
    class HouseHolder {
        /**
         * Child views of the house popup, resolved once from the view passed in.
         */
        ImageView icon,level;
        TextView title,grade,updateTime;
        View view;
        public HouseHolder(View view) {
            this.view = view;
            initView();
        }

        private void initView() {
            icon = (ImageView) view.findViewById(R.id.map_dialog_house_icon);
            level = (ImageView)view.findViewById(R.id.map_dialog_house_level);
            title = (TextView)view.findViewById(R.id.map_dialog_house_title);
            grade = (TextView)view.findViewById(R.id.map_dialog_house_grade);
            updateTime = (TextView)view.findViewById(R.id.map_dialog_house_updatetime);
        }

        private void initMarkerData(BuildListRspEntity.ProjectlistBean projectlistBean) {
            // Loads the building image into the icon with a default picture as placeholder.
            ImageLoadManager.getInstance().getFrame().loadImage(mView.getContext(), projectlistBean.getImg(), icon, R.mipmap.pic_default_details);
            // Score bands: above 80 gets the first icon, above 60 up to 80 the second, and
            // everything else the third. So 80.0 gets the second icon and 60.0 gets the third.
            if (projectlistBean.getScore() > 80.00) {
                level.setImageResource(R.mipmap.icon_map_you);
            } else if (projectlistBean.getScore() > 60.00) {
                level.setImageResource(R.mipmap.icon_map_liang);
            } else {
                level.setImageResource(R.mipmap.icon_map_cha);
            }
            title.setText(projectlistBean.getName());
            grade.setText(projectlistBean.getScore()+"");
            updateTime.setText("最后更新: " +projectlistBean.getUpdateTime());
        }

        /**
         * Score popup for a searched point. It sets no image and takes the title from the selected
         * item, so a non-null entity is required.
         */
        public void initMarkerData(HomeIndexResponseEntity responseObject, SearchSelectEntity entity) {
            if (responseObject.getScore() > 80.00) {
                level.setImageResource(R.mipmap.icon_map_you);
            } else if (responseObject.getScore() > 60.00) {
                level.setImageResource(R.mipmap.icon_map_liang);
            } else {
                level.setImageResource(R.mipmap.icon_map_cha);
            }
            title.setText(entity.getListBean().getName());
            grade.setText(responseObject.getScore()+"");
            updateTime.setText("最后更新: " +responseObject.getUpdateTime());
        }
    }

    /**
     * 添加地址\更改定位点Marker弹框
     */
    class AddColAddrHolder {
        /**
         * Child views of the add/environment popup, plus the responses they act on.
         */
        ImageView level;
        TextView name,score,address_del;
        LinearLayout address_add;
        View view;
        RelativeLayout bottom,rootview;
        /**
         * Saved by initMarkerData so the add, delete and root click listeners act on the last
         * shown point.
         */
        HomeIndexResponseEntity responseObject;
        GeoCodingRspEntity rspEntity;
        int type;
        public AddColAddrHolder(View view,int type) {
            this.view = view;
            this.type = type;
            initView();
        }

        private void initView() {
            level = (ImageView)view.findViewById(R.id.map_dialog_addcoladdr_level);
            name = (TextView)view.findViewById(R.id.map_dialog_addcoladdr_name);
            score = (TextView)view.findViewById(R.id.map_dialog_addcoladdr_score);
            bottom = (RelativeLayout)view.findViewById(R.id.map_dialog_addcoladdr_bottom);
            address_add = (LinearLayout)view.findViewById(R.id.map_dialog_addcoladdr_add);
            address_del = (TextView)view.findViewById(R.id.map_dialog_addcoladdr_del);
            rootview = (RelativeLayout)view.findViewById(R.id.map_dialog_addcoladdr_rootview);
            // The add/delete bar appears only in add mode. Environment mode shows the score alone.
            if (type == TYPE_ADDCOLADDR) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }
            address_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving is allowed only while fewer than 10 addresses are stored. Otherwise a
                    // toast shows the limit.
                    List<HomeViewEntity> homeViewEntities = HomeViewDBUtils.getInstance().query();
                    if (homeViewEntities != null && homeViewEntities.size() < 10) {
                        HomeViewEntity entity = BusinessUtils.getHomeViewEntity(rspEntity);
                        List<HomeViewEntity> entities = HomeViewDBUtils.getInstance().query();
                        // With two or more entries, all rows are deleted and rebuilt: the first
                        // entry comes back flagged as location "yes", then the new one, then the
                        // rest. For example, [L, A, B] becomes [L, new, A, B]. With zero or one
                        // entry the new one is simply inserted.
                        if(entities != null && entities.size() > 1) {
                            HomeViewDBUtils.getInstance().delData();
                            HomeViewEntity locationEntity = BusinessUtils.getHomeViewEntity(entities.get(0));
                            locationEntity.setIsLocation("yes");
                            HomeViewDBUtils.getInstance().insert(locationEntity);
                            HomeViewDBUtils.getInstance().insert(entity);
                            for(int i = 1; i < entities.size(); i ++) {
                                HomeViewDBUtils.getInstance().insert(BusinessUtils.getHomeViewEntity(entities.get(i)));
                            }
                        } else {
                            HomeViewDBUtils.getInstance().insert(entity);
                        }
                        // After saving it confirms with a toast, posts a size-changed event
                        // (true), finishes the host activity and hides the popup.
                        ToastUtils.showToast(mContext, Utils.getString(mContext, R.string.add_success));
                        EntityUtils.send2GetHomeViewSizeChange(new HomeViewSizeEntity(true));
                        mContext.finish();
                        mBaiduMap.hideInfoWindow();
                    } else {
                        ToastUtils.showToast(mContext, Utils.getString(mContext, R.string.most_ten));
                    }
                }
            });

            address_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is found by the first POI's name, which initMarkerData may have
                    // replaced with the selected name. Only rows whose isLocation is "no" are
                    // deleted, and a location row shows a cannot-delete toast.
                    if ("no".equals(HomeViewDBUtils.getInstance().query(rspEntity.getResult().getPois().get(0).getName()).getIsLocation())) {
                        // BusinessUtils.delLocationAddress runs with the stored row before that
                        // row is removed. A size-changed event (false) follows.
                        BusinessUtils.delLocationAddress(mContext, HomeViewDBUtils.getInstance().query(rspEntity.getResult().getPois().get(0).getName()));
                        HomeViewDBUtils.getInstance().delData(rspEntity.getResult().getPois().get(0).getName());
                        ToastUtils.showToast(mContext, Utils.getString(mContext, R.string.del_success));
                        EntityUtils.send2GetHomeViewSizeChange(new HomeViewSizeEntity(false));
                        mBaiduMap.hideInfoWindow();
                    } else {
                        ToastUtils.showToast(mContext,R.string.cannot_del);
                    }
                }
            });

            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the popup opens the environment screen for the geocoded point, once
                    // a response has been stored.
                    if (rspEntity!= null) {
                        JumpTools.toEnvironActivity(mView.getContext(), BusinessUtils.getHomeViewEntity(rspEntity));
                    }
                }
            });
        }

        private void initMarkerData(HomeIndexResponseEntity responseObject, GeoCodingRspEntity rspEntity, SearchSelectEntity searchSelectEntity) {
            // Nothing changes unless both responses are present, so the popup keeps its earlier
            // content.
            if (responseObject != null) {
                if (rspEntity != null) {
                    this.rspEntity = rspEntity;
                    this.responseObject = responseObject;
                    if (responseObject.getScore() > 80.00) {
                        level.setImageResource(R.mipmap.icon_map_you);
                    } else if (responseObject.getScore() > 60.00) {
                        level.setImageResource(R.mipmap.icon_map_liang);
                    } else {
                        level.setImageResource(R.mipmap.icon_map_cha);
                    }
                    HomeViewEntity entity = null;
                    if (searchSelectEntity != null) {
                        name.setText(searchSelectEntity.getListBean().getName());
                        // The selected name overwrites the first POI's name in the geocode
                        // response. This makes the add, delete and root handlers, which read that
                        // name, use the selected place.
                        rspEntity.getResult().getPois().get(0).setName(searchSelectEntity.getListBean().getName());
                        entity = HomeViewDBUtils.getInstance().query(searchSelectEntity.getListBean().getName());
                    } else {
                        name.setText(rspEntity.getResult().getPois().get(0).getName());
                        entity = HomeViewDBUtils.getInstance().query(rspEntity.getResult().getPois().get(0).getName());
                    }
                    score.setText(responseObject.getScore()+"");
                    // If the name is already stored, only delete is shown. Otherwise only add is
                    // shown.
                    if(entity != null) {
                        address_del.setVisibility(View.VISIBLE);
                        address_add.setVisibility(View.GONE);
                    } else {
                        address_del.setVisibility(View.GONE);
                        address_add.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Accepts GPS, cached and network fixes. The client is stopped on the first of these, so each
     * getLocation start gives one fix. Other fix types are ignored and the client keeps running.
     */
    class MapLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation!= null) {
                if (BDLocation.TypeGpsLocation == bdLocation.getLocType()
                        || BDLocation.TypeCacheLocation == bdLocation.getLocType()
                        || BDLocation.TypeNetWorkLocation == bdLocation.getLocType()) {
                    // The client stops before the data is handled, so a later fix cannot reload
                    // the map in the middle of handling this one.
                    mLocationClient.stop();
                    setLocationData(bdLocation);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}

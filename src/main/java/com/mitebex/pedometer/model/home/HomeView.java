/*
 * Runs one page of the home screen: it shows the environment score, the weather and air forecast,
 * the lunar date, the nearby-building radar and the day's step count for one location held in a
 * HomeViewEntity. setData or a pull-to-refresh calls getData, which sends several independent POST
 * requests. Their callbacks fill views directly; the typed doPost overload uses a TYPE_ constant
 * to pick which update runs. The weather forecast is a chain: geocoding, then the "B" forecast,
 * then the "A" air-level request. Those steps share the dateBeanList, envLevel, city and area
 * fields. Scroll offsets go out on the event bus, and events from pages with another currPosition
 * scroll this page to match.
 */
package com.mitebex.pedometer.model.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.common.HomeGridAdapter;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.BuildEnvironReqEntity;
import com.mitebex.pedometer.entity.request.FeatureWeatherReqEntity;
import com.mitebex.pedometer.entity.request.HomeIndexRequestEntity;
import com.mitebex.pedometer.entity.request.SearchReqEntity;
import com.mitebex.pedometer.entity.response.BuildEnvironRspEntity;
import com.mitebex.pedometer.entity.response.BuildIDRspEntity;
import com.mitebex.pedometer.entity.response.FeatureWeatherNumRsp;
import com.mitebex.pedometer.entity.response.FeatureWeatherRspEntity;
import com.mitebex.pedometer.entity.response.GeoCodingRspEntity;
import com.mitebex.pedometer.entity.response.HomeIndexResponseEntity;
import com.mitebex.pedometer.entity.response.MsgLunarRspEntity;
import com.mitebex.pedometer.entity.response.UserStepInfoRspEntity;
import com.mitebex.pedometer.evenentity.GetLocationEntity;
import com.mitebex.pedometer.evenentity.HomeActivityEntity;
import com.mitebex.pedometer.evenentity.HomeIndexEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.ScrollEntitiy;
import com.mitebex.pedometer.evenentity.SmothScrollEntity;
import com.mitebex.pedometer.evenentity.UpdateSetpEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.SplashRespone;
import com.mitebex.pedometer.module.StepRequests;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.mitebex.pedometer.utils.DateUtils;
import com.mitebex.pedometer.utils.MyUtil;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.ColorArcProgressBar;
import com.mitebex.pedometer.view.ObservableScrollView;
import com.mitebex.pedometer.view.WebViewDialog;
import com.mitebex.pedometer.view.aqiview.AQIView;
import com.mitebex.pedometer.view.radar.CircularLayout;
import com.mitebex.pedometer.view.radar.SpiderWebScoreView;
import com.mitebex.pedometer.view.weatherview.PicUtil;
import com.mitebex.pedometer.view.weatherview.WeatherItemView;
import com.mitebex.pedometer.view.weatherview.WeatherModel;
import com.mitebex.pedometer.view.weatherview.WeatherView;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeView extends BaseView {
    /**
     * Request tags passed to the typed doPost overload. The success callback switches on them to
     * choose how to parse and display the response. They only need to be distinct from one
     * another.
     */
    private static final int TYPE_AREA_ENVIRON = 0;
    private static final int TYPE_BUILD_ENVIRON = 1;
    private static final int TYPE_MSG_WEATHER = 3;
    private static final int TYPE_MSG_LUNAR = 4;
    private static final int TYPE_MSG_WEATHER_NUM = 5;
    /**
     * Set by the pull-to-refresh location branch so that the next setData call reloads, even when
     * it receives an entity equal to the current one. setData clears it once it has used it.
     */
    private boolean isRefresh = false;
    // 消息0：结束下拉刷新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (pullFrameLayout != null) {
                        pullFrameLayout.refreshComplete();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private PtrClassicFrameLayout pullFrameLayout;
    private LinearLayout top_ll;
    private TextView location_text;
    private LinearLayout location_text_bg;
    private TextView date_ymd;
    private TextView date_week;
    private TextView lunar;
    private TextView environ_grade;
    private TextView weather;
    private TextView temerature;
    private LinearLayout mapview;
    private TextView windpower;
    private RelativeLayout top_step;
    private RelativeLayout top_location;
    /**
     * Starts true. setTopVisiable clears it. While it is true, scrolling fades the masks and posts
     * ScrollEntitiy events; once false, the scroll listener only toggles the scroll-to-top button.
     */
    private boolean isIndexFragment = true;
    private ColorArcProgressBar arcProgressBar;
    private LinearLayout gotoReport_ll;
    private TextView goto_text;
    private ImageView imageView;
    private ImageView gifView;
    private ImageView bg_img;
    private ImageView bg_mask;
    private ImageView scroll_arrow;
    private ImageView scroll_totop;
    /**
     * Index of this page among its siblings. It is sent in scroll and swipe events, and
     * getScrollEntiti uses it to ignore this page's own scroll events.
     */
    private int currPosition;
    private ObservableScrollView scrollView;
    private SpiderWebScoreView scoreView;
    private CircularLayout circularLayout;
    private TextView environ_grade_build;
    private ImageView environ_grade_img;
    private ImageView build_weather;
    private TextView build_temperature;
    private GridView gridView;
    /**
     * Result of the building lookup in getSearchData, or null when no named project came back.
     * onClick uses it to choose between opening the building detail and posting a HomeIndexEntity.
     */
    private BuildIDRspEntity buildIDRspEntitys;
    private TextView tipTitle;
    private AQIView aqiView;
    private WeatherView weatherView;
    /**
     * Forecast days from the "B" weather response. geoCoding clears it, TYPE_MSG_WEATHER appends
     * to it, and setWeatherViewData reads it once the air levels have arrived.
     */
    private List<FeatureWeatherRspEntity.DateBean> dateBeanList;
    /**
     * Air levels from the "A" weather response, one per forecast day. It is cleared and filled
     * together with dateBeanList, and generateData reads index i beside dateBeanList index i.
     */
    private List<Integer> envLevel;

    /**
     * Views are not bound here: init inflates the layout and calls initView.
     */
    public HomeView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    /**
     * Binds the header, location, date and score views, and sets up pull-to-refresh. Then it binds
     * the step, environment and weather sections. The pull callback reads the entity field, so a
     * refresh before setData has stored an entity takes the getData branch with null, and getData
     * returns after its network check.
     */
    private void initView(View mView) {
        top_ll = (LinearLayout) mView.findViewById(R.id.view_homeviw_top);
        pullFrameLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.view_homeactivity_ptr);
        scrollView = (ObservableScrollView) mView.findViewById(R.id.view_homeactivity_scrollview);
        location_text = (TextView) mView.findViewById(R.id.fragment_index_loaction_text);
        location_text_bg = (LinearLayout) mView.findViewById(R.id.fragment_index_loaction_top_mask);
        date_ymd = (TextView) mView.findViewById(R.id.fragment_index_date_ymd);
        date_week = (TextView) mView.findViewById(R.id.fragment_index_date_week);
        lunar = (TextView) mView.findViewById(R.id.fragment_index_date_lunar);
        environ_grade = (TextView) mView.findViewById(R.id.view_homeactivity_environ_grade);
        weather = (TextView) mView.findViewById(R.id.view_homeactivity_weather);
        temerature = (TextView) mView.findViewById(R.id.view_homeactivity_temp);
        mapview = (LinearLayout) mView.findViewById(R.id.view_homeactivity_map);
        windpower = (TextView) mView.findViewById(R.id.view_homeactivity_windpower);
        top_step = (RelativeLayout) mView.findViewById(R.id.view_homeactivity_step_view);
        top_location = (RelativeLayout) mView.findViewById(R.id.fragment_index_loaction_top);
        arcProgressBar = (ColorArcProgressBar) mView.findViewById(R.id.view_homeactivity_arcBar);
        gotoReport_ll = (LinearLayout) mView.findViewById(R.id.surround_build_gotoreport_ll);
        goto_text = (TextView)mView.findViewById(R.id.surround_build_gotoreport);

        imageView = (ImageView) mView.findViewById(R.id.view_homeactivity_map_img);
        bg_img = (ImageView) mView.findViewById(R.id.fragment_index_bg);
        scroll_arrow = (ImageView) mView.findViewById(R.id.today_step_scroll);
        scroll_totop = (ImageView) mView.findViewById(R.id.iv_auto_scroll_to_top);
        gifView = (ImageView)mView.findViewById(R.id.view_homeactivity_step_gif);
        environ_ll =(LinearLayout)mView.findViewById(R.id.view_homeactivity_surrond_environ);
        // The custom header is registered both as the visible header and as a UI handler, so it
        // receives the pull and refresh state changes it draws from.
        CustomerPtrHeader header = new CustomerPtrHeader(mContext);
        header.setLoadingColor(mContext.getResources().getColor(R.color.percent_9_white));
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
        pullFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Refresh work starts 500 ms after the pull begins. Both branches end by sending
                // message 0 to mHandler, directly or through getData, and that closes the header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For an entity marked as located, a refresh asks for a fresh location
                        // over the event bus instead of reloading the old coordinates. isRefresh
                        // makes the setData call that follows reload even if the new entity equals
                        // the old one.
                        if(entity!=null&&"yes".equals(entity.getIsLocation())){
                            boolean isNetWorkCanUse = NetUtil.checkNetWork(mContext);
                            if (isNetWorkCanUse) {
                                EntityUtils.send2GetLocationEntitty(new GetLocationEntity(true));
                                isRefresh =true;
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(0);
                                ToastUtils.showToast(mContext, "网络错误,请检查您的网络设置");
                            }
                        }else{
                            // For an entity without the "yes" location flag (or a null one), the
                            // stored entity is reloaded as is.
                            getData(entity);
                        }

                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the content is already scrolled to its top, so a
                // downward drag inside the scroll view scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        bg_mask = (ImageView) mView.findViewById(R.id.fragment_index_bg_mask);
        initStep();
        initEnvironView(mView);
        initWeatherView();
        // index_arrow must be an animation-list drawable for the cast on the next line to succeed.
        // The frame animation starts once here and is never stopped in this class.
        imageView.setImageResource(R.drawable.index_arrow);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 改变view的margin值，高度最好是dp单位的
     */
    public static void setLayout(View view, int x, int y) {
        // The new params keep the current width and height and set only the left and top margins;
        // right and bottom become 0. For example, setLayout(v, 0, 120) moves v 120 px down from
        // its parent's top-left. Because RelativeLayout params are built, the view's parent should
        // be a RelativeLayout.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    private RelativeLayout today_rl;
    private ImageView refresh;
    private TextView refresh_time;
    private TextView step_num;
    private TextView co2;
    private TextView diandianmoney;
    private LinearLayout step_mask;
    private LinearLayout step_bg_mask;
    /**
     * Measured height of the step card. The scroll listener divides by it to fade step_bg_mask. If
     * measuring gave 0, the listener replaces it with 333 so that division still gives a usable
     * alpha.
     */
    private int step_height;

    /**
     * Binds the step card views, then sizes its two mask layers to the card's height.
     */
    private void initStep() {
        today_rl = (RelativeLayout) mView.findViewById(R.id.today_step_rl);
        refresh = (ImageView) mView.findViewById(R.id.today_step_refresh);
        refresh_time = (TextView) mView.findViewById(R.id.today_step_time);
        step_num = (TextView) mView.findViewById(R.id.today_step_num);
        co2 = (TextView) mView.findViewById(R.id.today_step_co2);
        diandianmoney = (TextView) mView.findViewById(R.id.today_step_diandianmoney);
        step_mask = (LinearLayout) mView.findViewById(R.id.today_step_mask);
        step_bg_mask = (LinearLayout) mView.findViewById(R.id.today_step_bg_mask);
        // Must run after the card views are found, because it measures today_rl and rewrites the
        // masks' layout params.
        getAndSetHeight(today_rl, step_bg_mask, step_mask);

    }

    private void getAndSetHeight(RelativeLayout today_rl, LinearLayout step_bg_mask, LinearLayout step_mask) {
        // Sets both masks to the card's unconstrained measured height, so they cover the whole
        // card. The masks' existing params must be RelativeLayout params for the casts to succeed.
        step_height = getViewHeight(today_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) step_bg_mask.getLayoutParams();
        layoutParams.height = today_rl.getMeasuredHeight();
        step_bg_mask.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) step_mask.getLayoutParams();
        layoutParams1.height = today_rl.getMeasuredHeight();
        step_mask.setLayoutParams(layoutParams1);

    }

    /**
     * Measures the view with UNSPECIFIED width and height, that is its natural size before layout.
     * The height returned is the one its content asks for, not the one it will have on screen.
     */
    private int getViewHeight(View today_rl) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        today_rl.measure(w, h);
        return today_rl.getMeasuredHeight();
    }

    /**
     * api 步数数据接口
     */
    private void initStepData() {
        // Uses the server's step summary only when a user is stored and the network is up;
        // otherwise it shows the locally counted steps. It is also called after login and after
        // sendStep finishes, through the event subscribers at the end of the class.
        boolean checkNetWork = NetUtil.checkNetWork(mContext);
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean == null || !checkNetWork) {
            setNativeStep();
        } else {
            // The token overload of doPost always casts the response to UserStepInfoRspEntity, so
            // it fits only this step request.
            doPost(null, ServiceConfig.USER_CARBON_STEP_WEEK, UserInfoDBUtils.getInstance().query().getUserToken(), UserStepInfoRspEntity.class);
        }
    }

    /**
     * 从本地拿数
     */
    private void setNativeStep() {
        // Shows the local step total and derives the two figures below from it. For 10000 steps,
        // CO2 is 10000 × 0.008 = 80 and the money figure is 10000 × 0.00008 = 0.8, before
        // Utils.numFormat formats them.
        refresh_time.setText(DateUtils.getTime(DateUtils.fromatStr3));
        int queryAll = DAO.getInstance().query();
        step_num.setText(queryAll + "");
        co2.setText(Utils.numFormat(queryAll * 0.008) + "");
        diandianmoney.setText(Utils.numFormat(queryAll * 0.00008) + "");

    }

    /**
     * Authenticated request used only for step data. A resultCode other than 1, a null body or a
     * failed request all fall back to the local step count, so the card is never left empty after
     * a request.
     */
    private void doPost(Object reqEntity, String service, String token, Class class_name) {
        BaseRequest request = HttpRequestDataHelper.getInstance().getBaseRequest(mContext, reqEntity, service, token);
        HttpHelper httpHelper = new HttpHelper(mContext);
        httpHelper.doPost(ServiceConfig.ERP_URL, request, class_name, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                UserStepInfoRspEntity object = (UserStepInfoRspEntity) httpContext.getResponseObject();
                if (object != null && object.getResultCode() == 1) {
                    setData(object.getData());
                } else {
                    setNativeStep();
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
                setNativeStep();
            }
        });
    }

    /**
     * Only the first entry of the server list is shown. The server's CO2 and money strings are
     * used as they are, not recomputed from the step count. An empty or null list falls back to
     * local data.
     */
    private void setData(List<UserStepInfoRspEntity.DataBean> data) {
        if (data != null && data.size() > 0) {
            refresh_time.setText(DateUtils.getTime(DateUtils.fromatStr3));
            UserStepInfoRspEntity.DataBean dataBean = data.get(0);
            step_num.setText(dataBean.getStep() + "");
            co2.setText(dataBean.getCo2());
            diandianmoney.setText(dataBean.getCarbonMoney());
        } else {
            setNativeStep();
        }
    }

    private void initEnvironView(View mView) {
        scoreView = (SpiderWebScoreView) mView.findViewById(R.id.view_home_build_spider);
        circularLayout = (CircularLayout) mView.findViewById(R.id.view_home_build_circular);
        environ_grade_build = (TextView) mView.findViewById(R.id.surround_environ_grade_text);
        environ_grade_img = (ImageView) mView.findViewById(R.id.surround_environ_grade_you);
        build_weather = (ImageView) mView.findViewById(R.id.surround_environ_temperature);
        build_temperature = (TextView) mView.findViewById(R.id.surround_build_temperature);
        tipTitle = (TextView) mView.findViewById(R.id.surround_tip_title);
        gridView = (GridView) mView.findViewById(R.id.view_home_build_gridview);

    }

    /**
     * Both lists are created here, before any request can run. geoCoding clears them and the
     * weather callbacks append to them, so they must exist before getData is first called.
     */
    private void initWeatherView() {
        dateBeanList = new ArrayList<>();
        envLevel = new ArrayList<>();

        aqiView = (AQIView) mView.findViewById(R.id.view_homeactivity_aqi_view);
        AQI_ll = (LinearLayout) mView.findViewById(R.id.view_homeactivity_aqi_view_ll);
        weatherView = (WeatherView) mView.findViewById(R.id.view_homeactivity_weather_view);
        weather_ll = (LinearLayout) mView.findViewById(R.id.view_homeactivity_weather_view_ll);

    }

    /**
     * Turns this page into a plain content page: the top bar, step summary and location header are
     * hidden. The background mask is made fully opaque, and isIndexFragment is cleared so
     * scrolling no longer fades masks or posts scroll events.
     */
    public void setTopVisiable() {
        top_ll.setVisibility(View.GONE);
        top_step.setVisibility(View.GONE);
        top_location.setVisibility(View.GONE);
        step_mask.setVisibility(View.GONE);
        isIndexFragment = false;
        bg_mask.setAlpha(1);
    }

    public void setGoToReportVisiable() {
        gotoReport_ll.setVisibility(View.GONE);
    }

    private LinearLayout weather_ll;
    private LinearLayout AQI_ll;

    /**
     * 天气预报
     */
    private void setWeatherViewData(List<FeatureWeatherRspEntity.DateBean> dateBeans, List<Integer> envLevel) {
        // generateData runs twice, once for the weather chart and once for the AQI chart, so each
        // chart gets its own list of WeatherModel objects. Both charts use 7 columns to match the
        // 7 models built.
        weatherView.setList(generateData(dateBeans, envLevel));
        setAqiViewData(generateData(dateBeans, envLevel));
        weatherView.setLineType(2);
        weatherView.setLineWidth(2);
        try {
            // setColumnNumber can throw; the exception is only printed, and the panel is still
            // made visible afterwards.
            weatherView.setColumnNumber(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        weatherView.setDayAndNightLineColor(Color.WHITE, Color.WHITE);

        weatherView.setOnWeatherItemClickListener(new WeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel) {
            }
        });
        weather_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one WeatherModel for each of the next 7 days. Labels come from DateUtils, and weather
     * and air level come from the two response lists at the same index. If either label list is
     * not exactly 7 long, both panels are hidden and an empty list is returned. Callers reach this
     * only after both response lists have been checked to hold at least 7 entries, so indices 0 to
     * 6 exist.
     */
    private List<WeatherModel> generateData(List<FeatureWeatherRspEntity.DateBean> dateBeans, List<Integer> envLevel) {
        List<String> date7List = DateUtils.get7date(DateUtils.fromatStr2);
        List<String> week7List = DateUtils.get7week();
        List<WeatherModel> list = new ArrayList<>();
        if (date7List == null || date7List.size() != 7) {
            weather_ll.setVisibility(View.GONE);
            AQI_ll.setVisibility(View.GONE);
            return list;
        }
        if (week7List == null || week7List.size() != 7) {
            weather_ll.setVisibility(View.GONE);
            AQI_ll.setVisibility(View.GONE);
            return list;
        }
        // Besides building the list, this sets the building card's weather icon from day 0: the
        // morning code when getAMPM returns 0, the afternoon code otherwise.
        int AMPM = DateUtils.getAMPM();
        if (AMPM == 0) {
            //上午
            build_weather.setImageResource(PicUtil.getDayWeatherPic(dateBeans.get(0).getCw_am()));
        } else {
            build_weather.setImageResource(PicUtil.getDayWeatherPic(dateBeans.get(0).getCw_pm()));
        }
        for (int i = 0; i < 7; i++) {
            FeatureWeatherRspEntity.DateBean dateBean = dateBeans.get(i);
            WeatherModel model = new WeatherModel();
            model.setDate(date7List.get(i));
            model.setWeek(week7List.get(i));
            model.setDayWeather(dateBean.getW_am());
            model.setDayTemp(dateBean.getTmp_max());
            model.setNightTemp(dateBean.getTmp_min());
            model.setNightWeather(dateBean.getW_pm());
            model.setWindOrientation(dateBean.getWd());
            model.setWindLevel(dateBean.getWind());
            // envLevel index i gives the air level for the same day as dateBeans index i, so both
            // lists must come in the same day order.
            model.setAirLevel(envLevel.get(i));
            model.setCw_am(dateBean.getCw_am());
            model.setCw_pm(dateBean.getCw_pm());
            list.add(model);
        }
        weather_ll.setVisibility(View.VISIBLE);
        AQI_ll.setVisibility(View.VISIBLE);
        return list;
    }

    /**
     * Location currently shown. setData replaces it, and getData, the pull callback and onClick
     * read it.
     */
    private HomeViewEntity entity;

    public void setData(HomeViewEntity entity) {
        // && binds tighter than ||, so this reloads when a non-null entity differs from the
        // current one, when isRefresh is set, or when no entity was stored yet. With isRefresh
        // set, a null entity is also stored, and getData then returns without requesting anything.
        if (entity != null && !entity.equals(this.entity) || isRefresh || (entity != null && this.entity == null)) {
            isRefresh = false;
            this.entity = entity;
            getData(entity);
        }
    }

    /**
     * Closes the pull header first, then gives up with a toast if there is no network, or silently
     * if the entity is null. Otherwise it sets the location name and starts six independent loads.
     * Their responses can arrive in any order, and each one updates only its own views.
     */
    private void getData(HomeViewEntity entity) {
        mHandler.sendEmptyMessage(0);
        boolean checkNetWork = NetUtil.checkNetWork(mContext);
        if (!checkNetWork) {
            ToastUtils.showToast(mContext, "网络错误,请检查您的网络设置");
            return;
        }
        if (entity == null) {
            return;
        }
        location_text.setText(entity.getName());
        // Each call below sends its own request. No call waits for another, except that the
        // weather forecast chains inside geoCoding.
        getAreaEnvironData(entity);
        getMsgLunar();
        getBuildEnvironData(entity);
        geoCoding(entity);
        getSearchData(entity);
        initStepData();


    }

    /**
     * Looks up a building project for the location. City names containing 市 are passed through
     * MyUtil.formatCity, and dots are removed from the name. The result decides the report-button
     * label and what the map and report clicks open.
     */
    private void getSearchData(HomeViewEntity entity) {
        String city = entity.getCity();
        String name =entity.getName();
        if (!TextUtils.isEmpty(city) && city.contains("市")) {
            city = MyUtil.formatCity(city);
        }
        if(!TextUtils.isEmpty(name)&& name.contains(".")){
            name = name.replace(".","");
        }
        SearchReqEntity environReqEntity = new SearchReqEntity(name, city, entity.getPosition());
        BaseRequest request = HttpRequestDataHelper.getInstance().getBaseRequest(mContext, environReqEntity, ServiceConfig.LOCATION_BUILD_ID);
        HttpHelper httpHelper = new HttpHelper(mContext);
        httpHelper.doPost(ServiceConfig.WAP_ERP_URL, request, BuildIDRspEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                BuildIDRspEntity responseObject = (BuildIDRspEntity) httpContext.getResponseObject();
                // A project counts as found only with resultCode 1, a non-null project and a
                // non-empty name; anything else clears the stored result. A failed request leaves
                // the previous result and label unchanged.
                if (responseObject != null && responseObject.getResultCode() == 1 && responseObject.getProject()!=null&&!TextUtils.isEmpty(responseObject.getProject().getName())) {
                    buildIDRspEntitys = responseObject;
                    goto_text.setText("购买环境质量报告");
                }else{
                    buildIDRspEntitys =null;
                    goto_text.setText("查看周边楼盘");
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }
        });
    }

    /**
     * Uploads every locally stored step record with the device id and the user's phone and token.
     * It needs a stored user and at least one record, and does nothing otherwise.
     */
    public void sendStep() {
        UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
        if (userInfoBean != null) {
            StepRequests requests = new StepRequests();
            requests.equipmentCode = AppUtils.getDeviceUuidFactory(mContext);
            requests.data = DAO.getInstance().queryAll();
            if (requests.data == null || requests.data.size() <= 0) {
                return;
            }

            BaseRequest request = null;
            if (userInfoBean != null) {
                requests.phone = userInfoBean.getPhone();
                request = HttpRequestDataHelper.getInstance().getBaseRequest(mContext, requests, ServiceConfig.STEP_URL, userInfoBean.getUserToken());
            }
            HttpHelper httpHelper = new HttpHelper(mContext);
            httpHelper.doPost(ServiceConfig.ERP_URL, request, SplashRespone.class, new RequestListener() {
                @Override
                public void onHttpRequestFailed(String url, HttpContext httpContext) {
                    super.onHttpRequestFailed(url, httpContext);
                }

                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // Posted on completion, whether the upload succeeded or failed.
                    // getUpdateStepEntity receives it and reloads the step card, so the card
                    // refreshes after every upload attempt.
                    EntityUtils.send2GetupdateStepEntitty(new UpdateSetpEntity(true));

                }
            });
        }

    }

    /**
     * Requests the area environment summary: page 1 within a 2000 radius, around
     * "latitude,longitude". For example, latitude 31.2 and longitude 121.5 give the position
     * "31.2,121.5". A resultCode of 1 leads to upDateView.
     */
    private void getAreaEnvironData(HomeViewEntity entity) {
        HomeIndexRequestEntity environReqEntity = new HomeIndexRequestEntity();
        environReqEntity.setCity(MyUtil.formatCity(entity.getCity()));
        environReqEntity.setPageIndex(1);
        environReqEntity.setRadius(2000);
        environReqEntity.setPosition(entity.getmLatitude() + "," + entity.getmLongitude());
        doPost(environReqEntity, ServiceConfig.HOME_INDEX, HomeIndexResponseEntity.class, TYPE_AREA_ENVIRON);
    }

    private String area;
    private String city;

    /**
     * Clears both forecast lists before anything else, so data from an earlier location is not
     * mixed into this one. It then resolves the position to a city and district through
     * BusinessUtils.geoCoding.
     */
    private void geoCoding(HomeViewEntity entity) {
        envLevel.clear();
        dateBeanList.clear();
        BusinessUtils.geoCoding(mContext, entity.getPosition(), new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                if (httpContext != null) {
                    GeoCodingRspEntity resposne = (GeoCodingRspEntity) httpContext.getResponseObject();
                    // Only status 0 counts as success; any other status ends the weather chain,
                    // and the forecast panels keep whatever they last showed.
                    if (resposne == null || resposne.getStatus() != 0) {
                        return;
                    }
                    area = resposne.getResult().getAddressComponent().getDistrict();
                    city = resposne.getResult().getAddressComponent().getCity();
                    // Starts the forecast chain with type "B". city and area are kept in fields
                    // because the "A" request that follows reuses them from inside the response
                    // callback.
                    getMsgWeather(city, area, "B", FeatureWeatherRspEntity.class, TYPE_MSG_WEATHER);
                }

            }
        });
    }

    /**
     * Requests the nearby-building environment detail within a 2000 radius of the entity's
     * coordinates. A resultCode of 1 leads to upDateBuildEnvView.
     */
    private void getBuildEnvironData(HomeViewEntity entity) {
        BuildEnvironReqEntity environReqEntity = new BuildEnvironReqEntity();
        environReqEntity.setCity(MyUtil.formatCity(entity.getCity()));
        environReqEntity.setRadius(2000);
        environReqEntity.setPosition(entity.getmLatitude() + "," + entity.getmLongitude());
        doPost(environReqEntity, ServiceConfig.BUILD_ENVIRON, BuildEnvironRspEntity.class, TYPE_BUILD_ENVIRON);
    }

    /**
     * The type argument selects which weather product is requested: "B" for the daily forecast and
     * "A" for the air levels, matched by the response class and tag given. A city containing 市 is
     * passed through MyUtil.formatCity first.
     */
    private void getMsgWeather(String city, String area, String type, Class class_name, int client_type) {
        String city1 = city;
        if (city.contains("市")) {
            city1 = MyUtil.formatCity(city);
        }
        FeatureWeatherReqEntity environReqEntity = new FeatureWeatherReqEntity(city1, area, type);
        doPost(environReqEntity, ServiceConfig.MSG_WEATHER, class_name, client_type);
    }

    /**
     * The request carries no body. A resultCode of 1 fills the lunar date text.
     */
    private void getMsgLunar() {
        doPost(null, ServiceConfig.MSG_LUNAR, MsgLunarRspEntity.class, TYPE_MSG_LUNAR);
    }

    /**
     * Unauthenticated request shared by the environment, weather and lunar loads. The final type
     * tag is captured by the listener so the success callback knows how to cast and display the
     * response. Failures are ignored, so the affected views keep their previous content.
     */
    private void doPost(Object reqEntity, String service, Class class_name, final int type) {
        BaseRequest request = HttpRequestDataHelper.getInstance().getBaseRequest(mContext, reqEntity, service);
        HttpHelper httpHelper = new HttpHelper(mContext);
        httpHelper.doPost(ServiceConfig.ERP_URL, request, class_name, new RequestListener() {
            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // Responses are handled only when the callback URL equals ERP_URL, the URL every
                // request in this overload is posted to.
                if (url.equals(ServiceConfig.ERP_URL)) {
                    switch (type) {
                        case TYPE_AREA_ENVIRON:
                            HomeIndexResponseEntity environEntity = (HomeIndexResponseEntity) httpContext.getResponseObject();
                            if (environEntity != null && 1 == environEntity.getResultCode()) {
                                upDateView(environEntity);
                            }
                            break;

                        case TYPE_BUILD_ENVIRON:
                            final BuildEnvironRspEntity buildEntity = (BuildEnvironRspEntity) httpContext.getResponseObject();
                            if (buildEntity != null && 1 == buildEntity.getResultCode()) {
                                upDateBuildEnvView(buildEntity);
                            }
                            break;

                        case TYPE_MSG_WEATHER:
                            FeatureWeatherRspEntity weatherEntity = (FeatureWeatherRspEntity) httpContext.getResponseObject();
                            if (weatherEntity == null || weatherEntity.getResultCode() != 1) {
                                weather_ll.setVisibility(View.GONE);
                                AQI_ll.setVisibility(View.GONE);
                            } else {
                                boolean isTrue = weatherEntity != null && weatherEntity.getDate() != null;
                                // This passes only when getDate() is non-null and holds at least 7
                                // days. For example, 5 days fail it and nothing more happens,
                                // while 7 or more are appended and the "A" air-level request is
                                // sent. A non-1 result hides both panels instead.
                                if (isTrue & !(weatherEntity != null && weatherEntity.getDate() != null && weatherEntity.getDate().size() < 7)) {
                                    dateBeanList.addAll(weatherEntity.getDate());
                                    getMsgWeather(city, area, "A", FeatureWeatherNumRsp.class, TYPE_MSG_WEATHER_NUM);
                                }
                            }
                            break;
                        case TYPE_MSG_LUNAR:
                            MsgLunarRspEntity lunarEntity = (MsgLunarRspEntity) httpContext.getResponseObject();
                            if (lunarEntity != null && lunarEntity.getResultCode() == 1) {
                                updateLunaView(lunarEntity);
                            }
                            break;
                        case TYPE_MSG_WEATHER_NUM:
                            FeatureWeatherNumRsp weatherNumRsp = (FeatureWeatherNumRsp) httpContext.getResponseObject();
                            // The air levels need at least 7 entries, one per forecast day. The
                            // panels are drawn only when forecast days are also present, so both
                            // lists are non-empty and the chain has completed.
                            if (weatherNumRsp != null && weatherNumRsp.getResultCode() == 1 && weatherNumRsp.getDate() != null && weatherNumRsp.getDate().size() >= 7) {
                                envLevel.addAll(weatherNumRsp.getDate());
                                if (dateBeanList.size() > 0) {
                                    setWeatherViewData(dateBeanList,envLevel);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }
        });
    }

    /**
     * The lunar year and lunar date strings are joined with no separator.
     */
    private void updateLunaView(MsgLunarRspEntity lunarEntity) {
        lunar.setText(lunarEntity.getLunarYear() + lunarEntity.getLunar());
    }

    /**
     * Fills the radar from a copy of the detail list, because setRadar reorders the list it is
     * given. The grid and its click handler use the response's own list, so grid positions still
     * match the adapter.
     */
    private void upDateBuildEnvView(final BuildEnvironRspEntity buildEntity) {
        List<BuildEnvironRspEntity.DetailListBean> scoreList = new ArrayList<>();
        scoreList.addAll(buildEntity.getDetailList());
        setRadar(scoreView, circularLayout, scoreList);
        tipTitle.setText(buildEntity.getTiptitle());

        gridView.setAdapter(new HomeGridAdapter(mContext, buildEntity.getDetailList()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a web dialog whose URL is the AQIDialog base with the clicked item's name
                // appended.
                BuildEnvironRspEntity.DetailListBean detailListBean = buildEntity.getDetailList().get(position);
                WebViewDialog.getInstance(mContext).showDialog(mContext, ServiceConfig.AQIDialog+ detailListBean.getName());
            }
        });

    }

    /**
     * Applies the same 7-column, white-line style as the weather chart, then shows the AQI panel.
     */
    private void setAqiViewData(List<WeatherModel> aqiListBeans) {
        aqiView.setList(aqiListBeans);
        aqiView.setLineType(2);
        aqiView.setLineWidth(2);
        try {
            aqiView.setColumnNumber(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aqiView.setDayAndNightLineColor(Color.WHITE, Color.WHITE);
        AQI_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 设置蜘蛛网值
     *
     * @param scoreView      蜘蛛网
     * @param circularLayout 文字
     * @param radarEntities  需要显示的数据源
     */
    public void setRadar(SpiderWebScoreView scoreView, CircularLayout circularLayout, List<BuildEnvironRspEntity.DetailListBean> radarEntities) {
        // Scores use a maximum of 5 and are taken in the list's original order. The labels below
        // are added after the list has been reordered.
        scoreView.setScores(5, assembleScoreArray(radarEntities));

        circularLayout.removeAllViews();
        // Reversing and then moving the last item to the front keeps the first item first and
        // reverses the rest. For example, [A,B,C,D] becomes [D,C,B,A], then [A,D,C,B,A], then
        // [A,D,C,B]. An empty list skips the rotation and adds no labels.
        Collections.reverse(radarEntities);
        if (radarEntities.size() > 0) {
            radarEntities.add(0, radarEntities.get(radarEntities.size() - 1));
            radarEntities.remove(radarEntities.size() - 1);
        }
        for (BuildEnvironRspEntity.DetailListBean bean : radarEntities) {
            TextView scoreTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.radar_text, circularLayout, false);
            scoreTextView.setText(bean.getName() + "");
            circularLayout.addView(scoreTextView);
        }
    }

    /**
     * Converts each item's level into a radar score with Utils.getEnvLevel and caps it at 5, the
     * maximum given to setScores. For example, a level mapping to 7 is drawn as 5, and one mapping
     * to 3 stays 3. The array has the same length and order as the list.
     */
    private float[] assembleScoreArray(List<BuildEnvironRspEntity.DetailListBean> radarEntities) {
        float[] scoreArray;
        scoreArray = new float[radarEntities.size()];
        for (int w = 0; w < radarEntities.size(); w++) {
            if (Utils.getEnvLevel(radarEntities.get(w).getLevel(), radarEntities.get(w).getName()) > 5) {
                scoreArray[w] = 5;
            } else {
                scoreArray[w] = Utils.getEnvLevel(radarEntities.get(w).getLevel(), radarEntities.get(w).getName());
            }
        }
        return scoreArray;
    }

    /**
     * Fills the score, weather and temperature views from the area summary and picks the artwork
     * from the score. It also records where the environment section is on screen the first time it
     * runs.
     */
    public void upDateView(HomeIndexResponseEntity responseObject) {
        date_ymd.setText(responseObject.getTiptime());
        // The headline shows the score cut to an integer, while the building card shows the float.
        // For example, 72.6 shows as "72" and as "72.6".
        environ_grade.setText((int) (responseObject.getScore()) + "");
        environ_grade_build.setText(responseObject.getScore() + "");
        float grade = responseObject.getScore();
        // Bands are checked in order: below 50 uses the level3 map and the cha images, below 80
        // uses level2 and liang, and 80 or more uses level1 and you. For example, 65 falls in the
        // middle band. The day or night background comes from isDay.
        if (grade < 50) {
            mapview.setBackgroundResource(R.drawable.home_view_map_level3);
            environ_grade_img.setImageResource(R.mipmap.cha);
            if (isDay()) {
                bg_img.setImageResource(R.mipmap.cha_day);
            } else {
                bg_img.setImageResource(R.mipmap.cha_night);
            }
            //gif格式展示
            Glide.with(mContext).load(R.mipmap.cha_gif).into(gifView);
        } else if (grade < 80) {
            mapview.setBackgroundResource(R.drawable.home_view_map_level2);
            if (isDay()) {
                bg_img.setImageResource(R.mipmap.liang_day);
            } else {
                bg_img.setImageResource(R.mipmap.liang_night);
            }
            environ_grade_img.setImageResource(R.mipmap.liang);
            Glide.with(mContext).load(R.mipmap.liang_gif).into(gifView);
        } else {
            mapview.setBackgroundResource(R.drawable.home_view_map_level1);
            environ_grade_img.setImageResource(R.mipmap.you);
            if (isDay()) {
                bg_img.setImageResource(R.mipmap.you_day);
            } else {
                bg_img.setImageResource(R.mipmap.you_night);
            }
            Glide.with(mContext).load(R.mipmap.you_gif).into(gifView);
        }
        arcProgressBar.setCurrentValues(grade,mContext);
        weather.setText(responseObject.getWeather());
        temerature.setText(responseObject.getTempmin() + "/" + responseObject.getTempmax());
        windpower.setText(responseObject.getWindpower());
        build_temperature.setText(responseObject.getTempmin() + "°/" + responseObject.getTempmax() + "°");

        // environ_height is the environment section's screen y the first time a summary arrives,
        // and it is kept from then on. The scroll-to-section click in onClick uses it as its
        // target.
        if(environ_height==0){
            int x=0;
            int y=0;
            int[] location = new int[2];
            environ_ll.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            environ_height = y;
            LogUtils.e("location","x:"+x+"y:"+y+"environ_height:"+environ_height);
        }
    }

    @Override
    public void init() {
        // The layout is inflated without a parent, then every view field is bound. Methods that
        // touch views need this to have run.
        mView = mInflater.inflate(R.layout.activity_home_view, null);
        initView(mView);
    }

    /**
     * Counts minutes since midnight and treats 7:00 to 19:00 inclusive as day, since 18*60+60 is
     * 1140, which is 19:00. For example, 18:45 is 1125 and counts as day, while 19:01 is 1141 and
     * counts as night.
     */
    private boolean isDay(){
        Calendar cal = Calendar.getInstance();

        int h = cal.get(Calendar.HOUR_OF_DAY);

        int m = cal.get(Calendar.MINUTE);

        int HH = h*60 + m;
        if (HH >= 7*60 && HH <= (18*60+60)){
           return true;
        }
        return false;
    }

    /**
     * Must be set before scrolling starts, because the scroll events and the scroll-sync filter
     * both use it.
     */
    public void setPosition(int currPosition) {
        this.currPosition = currPosition;

    }

    /**
     * Jumps without animation, so a page synced from another page's scroll follows it instantly.
     */
    public void scrollCurrentView(int y) {
        scrollView.scrollTo(0, y);
    }

    /**
     * Scroll distance, in px, used as the full range for the mask fades; setListener computes it.
     */
    private int displayHeight;
    private LinearLayout environ_ll;
    /**
     * Screen y of the environment section. It stays 0 until upDateView first runs, and a scroll to
     * it before then uses 0 as the base.
     */
    private int environ_height=0;
    private double viewHeight = 0;

    @Override
    public void setListener() {
        // Window height minus 50 dp and four status-bar heights. For example, a 1920 px window
        // with 50 dp = 150 px and a 72 px status bar gives 1920 − 150 − 288 = 1482. A result of 0
        // is replaced by 1000 so the divisions below cannot divide by zero.
        displayHeight = DeviceUtil.getWindowHeight(mContext) - DensityUtil.dip2px(mContext, 50) - DeviceUtil.getStatusHeight(mContext) * 4;
        if (displayHeight == 0) {
            displayHeight = 1000;
        }
        // The clicks are all sent to this view's onClick. The views must already be bound by
        // initView.
        location_text.setOnClickListener(this);
        gotoReport_ll.setOnClickListener(this);
        scroll_totop.setOnClickListener(this);
        mapview.setOnClickListener(this);
        refresh.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        scroll_arrow.setOnClickListener(this);
        environ_grade.setOnClickListener(this);
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Fades are linear in the scroll offset t. For example, with displayHeight 1482, t
                // = 741 gives the location bar and background mask alpha 0.5 and the step mask
                // alpha 0.5. step_bg_mask reaches full alpha after step_height px.
                if (isIndexFragment) {
                    EntityUtils.send2GetScrollEntity(new ScrollEntitiy(currPosition, t));
                    location_text_bg.setAlpha((float) t / displayHeight);
                    bg_mask.setAlpha((float) t / displayHeight);
                    step_mask.setAlpha((float) (displayHeight - t) / displayHeight);
                    if (step_height == 0) {
                        step_height = 333;
                    }
                    step_bg_mask.setAlpha((float) t / step_height);

                }
                // The scroll-to-top button appears only past 1.2 × displayHeight, for example
                // after 1778.4 px when displayHeight is 1482. This check runs whether or not
                // isIndexFragment is set.
                if (t > (displayHeight * 1.2)) {
                    scroll_totop.setVisibility(View.VISIBLE);
                } else {
                    scroll_totop.setVisibility(View.GONE);

                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScrollEntiti(ScrollEntitiy entity) {
        if (entity != null) {
            if (entity.getPosition() == currPosition) {
                return;
            }
            if (weather_ll.isShown()) {
                scrollCurrentView(entity.getY());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScrollEntiti(SmothScrollEntity entity) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }

    }

    @Override
    public void fillData() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void closeNoNet() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateStepEntity(UpdateSetpEntity entity) {
        initStepData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(LoginSuccessEntity entity) {
        initStepData();
    }

    @Override
    public void onClick(View v) {
        // Each case below handles one view registered in setListener; super.onClick runs after
        // every case.
        switch (v.getId()) {
            case R.id.fragment_index_loaction_text:
                EntityUtils.send2OpenSwip(new HomeActivityEntity("indexFragment", currPosition));
                break;
            case R.id.view_homeactivity_environ_grade:
            case R.id.today_step_scroll:
                // Scrolls so the environment section sits below the status bar and the homeview_50
                // dimension. For example, with environ_height 1600, a 72 px bar and a 150 px
                // dimension, the target is 1378.
                scrollView.smoothScrollTo(0,environ_height-DeviceUtil.getStateBarHeight(mContext)-(int)mContext.getResources().getDimension(R.dimen.homeview_50));
                break;
            case R.id.view_homeactivity_map:
                // With a found project, the event also carries its code; otherwise a
                // HomeIndexEntity without a code is posted. Both carry the current entity.
                if (buildIDRspEntitys != null&&buildIDRspEntitys.getProject()!=null) {
                    BuildIDRspEntity.ProjectBean project = buildIDRspEntitys.getProject();
                    EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(2, 3, entity,project.getCode()));
                } else {
                    EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(2, 2, entity));
                }
                break;
            case R.id.iv_auto_scroll_to_top:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.surround_build_gotoreport_ll:
                // With a found project, the building detail opens, with the project's "lat,lng",
                // city, name, code and a 2000 radius. Otherwise a HomeIndexEntity is posted
                // instead.
                if (buildIDRspEntitys != null&&buildIDRspEntitys.getProject()!=null) {
                    BuildIDRspEntity.ProjectBean project = buildIDRspEntitys.getProject();
                    BuildDetialEntity detialEntity = new BuildDetialEntity(project.getLat() + "," + project.getLng(), project.getCity(), project.getName(), 2000,project.getCode());
                    JumpTools.toBuildDetialActivity(mContext, detialEntity);
                }else{
                    EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(2, 1, entity));
                }
                break;
            case R.id.today_step_refresh:
                // Spins the refresh icon around its centre: 500 ms per turn, repeated 3 more
                // times, 2 seconds in all. It ends back at rest because fill-after is off.
                Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                rotate.setDuration(500);
                rotate.setRepeatCount(3);
                rotate.setFillAfter(false);

                refresh.startAnimation(rotate);
                UserInfoBean userInfoBean = UserInfoDBUtils.getInstance().query();
                // A stored user uploads local steps, and the card reloads when that finishes.
                // Without a user, local counts are shown at once. The area environment is also
                // reloaded whenever an entity is stored.
                if (userInfoBean != null) {
                    sendStep();
                } else {
                    setNativeStep();
                }
                if (entity != null) {
                    getAreaEnvironData(entity);
                }

                break;
            case R.id.today_step_rl:
                // Posts a HomeIndexEntity with 3 and no location.
                EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(3));
                break;
        }
        super.onClick(v);
    }
}

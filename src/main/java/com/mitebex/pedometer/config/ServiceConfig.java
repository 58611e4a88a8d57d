/*
 * Central constants for server endpoints and request identifiers. HOST is computed once at class
 * load from the ddhj.port system property, with a default port, and every full address is built by
 * appending a path to it, so setting the property after the class loads has no effect. The
 * remaining string values are operation names rather than addresses. Plain string constants are
 * inlined by javac into every class that reads them, while HOST and anything built from it are
 * read at runtime.
 */
package com.mitebex.pedometer.config;

/**
 * 服务器地址、密钥与接口名(apiTarget)
 */
public class ServiceConfig {

    /** 服务器地址: 指向本机的服务端 (端口可由系统属性 ddhj.port 指定) */
    public static final String HOST = "http://localhost:" + System.getProperty("ddhj.port", "18080");

    /**
     * ERP_URL and WAP_ERP_URL share host and port and differ only in the final path segment.
     */
    public static final String ERP_URL = HOST + "/api/erp";
    public static final String WAP_ERP_URL = HOST + "/api/wap";
    /** 逆地理编码 */
    public static final String GEOCODING_URL = HOST + "/geocoder";
    /** 图片上传 */
    public static final String UPLOAD_URL = HOST + "/upload";

    public static final String API_KEY = "ddhj_android";
    /**
     * Like every plain string constant here, inlined into callers at compile time, so changing it
     * requires rebuilding those callers.
     */
    public static final String API_PASSWORD = "ddhj_2017_secret";

    /* 网页 */
    public static final String AQIDialog = HOST + "/web/aqi?name=";
    /**
     * These are complete page addresses built from HOST; AQIDialog ends in an open name= query
     * parameter that callers complete by appending a value.
     */
    public static final String APP_SHARE = HOST + "/web/share";
    public static final String AWARD = HOST + "/web/award";
    public static final String COMMON_PROBLEMS = HOST + "/web/problems";
    public static final String REGIST_PROTOCOL = HOST + "/web/protocol";
    public static final String SHOP_ORDER_LIST = HOST + "/web/shop_orders";
    public static final String SHOP_PRODUCT_LIST = HOST + "/web/shop_products";

    /* 启动、版本、步数 */
    public static final String SPLASH_URL = "com_ddhj_api_ApiSplash";
    /**
     * From this group on, values are operation names with a shared prefix, not addresses, even
     * when a constant's name ends in URL; none of them contains HOST, so none can be opened on its
     * own.
     */
    public static final String APP_UPDATE = "com_ddhj_api_ApiAppUpdate";
    public static final String STEP_URL = "com_ddhj_api_ApiStepUpload";
    public static final String STEP_DATA = "com_ddhj_api_ApiStepData";

    /* 首页 */
    public static final String HOME_INDEX = "com_ddhj_api_ApiHomeIndex";
    public static final String MSG_LUNAR = "com_ddhj_api_ApiMsgLunar";
    public static final String MSG_WEATHER = "com_ddhj_api_ApiMsgWeather";
    public static final String BUILD_ENVIRON = "com_ddhj_api_ApiBuildEnviron";
    public static final String LOCATION_BUILD_ID = "com_ddhj_api_ApiLocationBuildId";
    public static final String USER_ADVERT = "com_ddhj_api_ApiUserAdvert";
    public static final String ADDRESS_ENSHRINE_LIST = "com_ddhj_api_ApiAddressEnshrineList";
    public static final String ADDRESS_ENSHRINE_SYNC = "com_ddhj_api_ApiAddressEnshrineSync";

    /* 楼盘、搜索、排行 */
    public static final String BUILD_LIST = "com_ddhj_api_ApiBuildList";
    public static final String HOT_CITY = "com_ddhj_api_ApiHotCity";
    public static final String HOT_SEARCH = "com_ddhj_api_ApiHotSearch";
    public static final String SEARCH_HISTORY = "com_ddhj_api_ApiSearchHistory";
    public static final String DEL_SEARCH_HISTORY = "com_ddhj_api_ApiDelSearchHistory";
    public static final String SEARCH_DETIAL = "com_ddhj_api_ApiSearchDetial";
    public static final String BUILD_RANK = "com_ddhj_api_ApiBuildRank";

    /* 楼盘详情 */
    public static final String LP_REPORT = "com_ddhj_api_ApiLpReport";
    public static final String LP_COMMENT_DATA = "com_ddhj_api_ApiLpCommentData";
    public static final String LP_COMMENT_ADD = "com_ddhj_api_ApiLpCommentAdd";
    public static final String LP_FOLLOW_ADD = "com_ddhj_api_ApiLpFollowAdd";
    public static final String LP_VISIT_ADD = "com_ddhj_api_ApiLpVisitAdd";

    /* 关注、浏览历史 */
    public static final String LP_FOLLOW_DATA = "com_ddhj_api_ApiLpFollowData";
    public static final String LP_FOLLOW_DEL = "com_ddhj_api_ApiLpFollowDel";
    public static final String LP_VISIT_DATA = "com_ddhj_api_ApiLpVisitData";
    public static final String LP_VISIT_DEL = "com_ddhj_api_ApiLpVisitDel";
    public static final String LP_VISIT_DEL_BY_USER_CODE = "com_ddhj_api_ApiLpVisitDelByUserCode";

    /* 碳币、行情 */
    public static final String USER_CARBON_STEP_WEEK = "com_ddhj_api_ApiUserCarbonStepWeek";
    public static final String USER_CARBON_DETAIL_TIME = "com_ddhj_api_ApiUserCarbonDetailTime";
    public static final String USER_CARBON_TYPE_DETAIL = "com_ddhj_api_ApiUserCarbonTypeDetail";
    public static final String TRADE_CITY = "com_ddhj_api_ApiTradeCity";
    public static final String TRADE_DEALS = "com_ddhj_api_ApiTradeDeals";
    public static final String TRADE_DEALS_CHART = "com_ddhj_api_ApiTradeDealsChart";

    /* 用户 */
    public static final String GET_SMS = "com_ddhj_api_ApiGetSms";
    public static final String USER_REGISTER = "com_ddhj_api_ApiUserRegister";
    public static final String USER_SMS_LOGIN = "com_ddhj_api_ApiUserSmsLogin";
    public static final String USER_DATA = "com_ddhj_api_ApiUserData";
    public static final String USER_EDIT_PIC = "com_ddhj_api_ApiUserEditPic";
    public static final String USER_LOGOUT = "com_ddhj_api_ApiUserLogout";
    public static final String ADDRESS_LIST = "com_ddhj_api_ApiAddressList";
    public static final String ADDRESS_ADD = "com_ddhj_api_ApiAddressAdd";
    public static final String ADDRESS_UPDATE = "com_ddhj_api_ApiAddressUpdate";
    public static final String ADDRESS_DEL = "com_ddhj_api_ApiAddressDel";

    /* 订单、支付、充值 */
    public static final String ORDER_AFFIRM = "com_ddhj_api_ApiOrderAffirm";
    public static final String ORDER_ADD = "com_ddhj_api_ApiOrderAdd";
    public static final String APP_ORDER_PAY = "com_ddhj_api_ApiAppOrderPay";
    public static final String ORDER_DATA = "com_ddhj_api_ApiOrderData";
    public static final String ORDER_REPORT_URL = "com_ddhj_api_ApiOrderReportUrl";
    public static final String CANCEL_PRODUCT_ORDER = "com_ddhj_api_ApiCancelProductOrder";
    public static final String DEL_PRODUCT_ORDER = "com_ddhj_api_ApiDelProductOrder";
    public static final String EXCHANGE_MONEY = "com_ddhj_api_ApiExchangeMoney";
    public static final String CARBON_MONEY_ORDER = "com_ddhj_api_ApiCarbonMoneyOrder";
}

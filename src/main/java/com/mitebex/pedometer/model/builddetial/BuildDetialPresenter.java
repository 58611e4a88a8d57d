/*
 * Presenter that turns property-detail actions into HTTP POSTs against ServiceConfig.ERP_URL and
 * routes each successful reply to one view callback. Every call except addReadHistory goes through
 * doPost. doPost checks the network, counts requests in flight so that one loading indicator
 * covers overlapping calls, and tags the request with an int type. Its success handler switches on
 * that type to cast the reply and call the matching BuildDetialContract.View method. User-specific
 * calls send the stored login token, which is null when no user row exists. addReadHistory posts
 * directly, leaves the counter alone and ignores the reply.
 */
package com.mitebex.pedometer.model.builddetial;

import android.text.TextUtils;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.AttentionReqEntity;
import com.mitebex.pedometer.entity.request.BuildEnvironReqEntity;
import com.mitebex.pedometer.entity.request.BuildReportReqEntity;
import com.mitebex.pedometer.entity.request.BuildReviewReqEntity;
import com.mitebex.pedometer.entity.request.HomeIndexRequestEntity;
import com.mitebex.pedometer.entity.response.BuildEnvironRspEntity;
import com.mitebex.pedometer.entity.response.BuildLPCDataRspEntity;
import com.mitebex.pedometer.entity.response.BuildReportRspEntity;
import com.mitebex.pedometer.entity.response.HomeIndexResponseEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.MyUtil;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

public class BuildDetialPresenter extends BasePresenterImpl<BuildDetialContract.View> implements BuildDetialContract.Presenter {

    /**
     * Type codes that doPost carries through to pick the reply handler. Most public methods take
     * the code from their caller, so callers must pass these values.
     */
    private final int TYPE_BUILD_ENVIRON = 0;//环境数据
    private final int TYPE_BUILD_DETIAL = 1;//楼盘详情
    private final int TYPE_BUIL_DCOMMENT = 2;//评论
    private final int TYPE_EDIT_COMMENT = 3;//打分、评论
    private final int TYPE_ATTENTION_CANCLE = 4;//取消关注
    private final int TYPE_ATTENTION_OK = 5;//关注
    private final int TYPE_WEATHER = 6;//天气

    /**
     * Raised in doPost before each request and lowered in onHttpRequestComplete; loading is shown
     * when it leaves 0 and closed when it returns to 0. Example: two overlapping calls raise it to
     * 2, the first completion drops it to 1 and keeps the indicator, and the second brings it to 0
     * and closes it.
     */
    private int loadingCount = 0;//进行中的请求数

    @Override
    public void initEnvironmentData(BuildDetialEntity entity, int type) {
        BuildEnvironReqEntity reqEntity = new BuildEnvironReqEntity();
        reqEntity.setCity(MyUtil.formatCity(entity.getCity()));
        reqEntity.setRadius(entity.getRadius());
        reqEntity.setPosition(entity.getPosition());
        // A null token sends the request without a login; the trailing 0 is a page index that only
        // the comment handler reads.
        doPost(reqEntity, ServiceConfig.BUILD_ENVIRON, null, BuildEnvironRspEntity.class, type, 0);
    }

    @Override
    public void initLPReport(BuildDetialEntity entity, int type) {
        //关注状态、已购报告因人而异, 登录时带token
        doPost(new BuildReportReqEntity(entity.getLpCode()), ServiceConfig.LP_REPORT, getToken(), BuildReportRspEntity.class, type, 0);
    }

    @Override
    public void initLPCData(BuildDetialEntity entity, int type, int pageIndex, String level) {
        // Page size is fixed at 10. pageIndex goes both into the request and to doPost, where it
        // decides whether an empty list means no more data.
        doPost(new BuildReportReqEntity(entity.getLpCode(), level, 10, pageIndex), ServiceConfig.LP_COMMENT_DATA, getToken(), BuildLPCDataRspEntity.class, type, pageIndex);
    }

    @Override
    public void buildWeather(BuildDetialEntity entity) {
        HomeIndexRequestEntity reqEntity = new HomeIndexRequestEntity();
        reqEntity.setCity(MyUtil.formatCity(entity.getCity()));
        reqEntity.setPageIndex(1);
        reqEntity.setRadius(entity.getRadius());
        reqEntity.setPosition(entity.getPosition());
        // The type is fixed to TYPE_WEATHER here instead of coming from the caller, and the page
        // index is always 1.
        doPost(reqEntity, ServiceConfig.HOME_INDEX, null, HomeIndexResponseEntity.class, TYPE_WEATHER, 0);
    }

    @Override
    public void addReadHistory(String lpCode) {
        String token = getToken();
        // Returns silently without a token or network, so anonymous or offline visits are not
        // recorded and no no-network view is shown.
        if (TextUtils.isEmpty(token) || !NetUtil.checkNetWork(mView.getContext())) {
            return;
        }
        //只记录, 不处理返回
        BaseRequest request = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), new AttentionReqEntity(lpCode), ServiceConfig.LP_VISIT_ADD, token);
        // The listener overrides nothing, so the reply is ignored and loadingCount is not touched;
        // this call never shows or hides the loading indicator.
        new HttpHelper(mView.getContext()).doPost(ServiceConfig.ERP_URL, request, BaseRspInt.class, new RequestListener() {
        });
    }

    @Override
    public void attentionReq(int type, String lpCode) {
        // Only 5 selects the follow service; every other value, normally 4, selects unfollow.
        String service = type == TYPE_ATTENTION_OK ? ServiceConfig.LP_FOLLOW_ADD : ServiceConfig.LP_FOLLOW_DEL;
        doPost(new AttentionReqEntity(lpCode), service, getToken(), BaseRspInt.class, type, 0);
    }

    @Override
    public void buildReview(BuildDetialEntity entity, String content, int level, int type) {
        // Null or empty content stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mView.getContext(), "请输入点评内容");
            return;
        }
        doPost(new BuildReviewReqEntity(entity.getLpCode(), content, level), ServiceConfig.LP_COMMENT_ADD, getToken(), BaseRspInt.class, type, 0);
    }

    /**
     * Queries the user store twice and returns null when no user is stored; callers pass that null
     * straight on as the token.
     */
    private String getToken() {
        if (UserInfoDBUtils.getInstance().query() != null) {
            return UserInfoDBUtils.getInstance().query().getUserToken();
        }
        return null;
    }

    /**
     * Http Post请求, type区分返回处理
     */
    private void doPost(Object reqEntity, String service, String token, Class clazz, final int type, final int pageIndex) {
        // When offline, returns before touching loadingCount, so the counter stays balanced with
        // the completion callbacks.
        if (!NetUtil.checkNetWork(mView.getContext())) {
            mView.showNoNet();
            return;
        }
        mView.closeNoNet();
        // Post-increment means only the first request of an overlapping batch shows the loading
        // view.
        if (loadingCount++ == 0) {
            mView.showLoading();
        }
        BaseRequest request = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, service, token);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, request, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // The parsed object is expected to be an instance of clazz, a BaseRspInt subclass;
                // the casts in the switch depend on type and clazz being passed together
                // consistently.
                BaseRspInt rspInt = (BaseRspInt) httpContext.getResponseObject();
                // Replies that arrive with no attached view, or with no parsed body, are dropped.
                if (mView == null || rspInt == null) {
                    return;
                }
                // Code 1 is success. For other codes, only user actions (review, follow, unfollow)
                // show the server message; data loads fail without a prompt.
                if (rspInt.getResultCode() != 1) {
                    //用户操作失败时提示
                    if (type == TYPE_EDIT_COMMENT || type == TYPE_ATTENTION_CANCLE || type == TYPE_ATTENTION_OK) {
                        ToastUtils.showToast(mView.getContext(), rspInt.getResultMessage());
                    }
                    return;
                }
                switch (type) {
                    case TYPE_BUILD_ENVIRON:
                        mView.upDateBuildEnvView((BuildEnvironRspEntity) rspInt);
                        break;
                    case TYPE_BUILD_DETIAL:
                        mView.upDateBuildDetial((BuildReportRspEntity) rspInt);
                        break;
                    case TYPE_BUIL_DCOMMENT:
                        BuildLPCDataRspEntity lpcData = (BuildLPCDataRspEntity) rspInt;
                        // Example: pageIndex 2 with an empty list calls buildLPCDataNoData, while
                        // pageIndex 0 with an empty list still goes to upDateBuildLPCData.
                        if (pageIndex > 0 && (lpcData.getList() == null || lpcData.getList().size() == 0)) {
                            mView.buildLPCDataNoData();
                        } else {
                            mView.upDateBuildLPCData(lpcData);
                        }
                        break;
                    case TYPE_EDIT_COMMENT:
                        mView.reviewSuccess();
                        break;
                    case TYPE_ATTENTION_CANCLE:
                    case TYPE_ATTENTION_OK:
                        // One case covers both directions: true after following, false after
                        // unfollowing.
                        mView.setAttentionStatus(type == TYPE_ATTENTION_OK);
                        break;
                    case TYPE_WEATHER:
                        mView.updateWeatherView((HomeIndexResponseEntity) rspInt);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                // Lowered on every completion, even when the view is gone, so the counter returns
                // to zero. The indicator closes only when the last request finishes and a view is
                // still attached.
                if (--loadingCount == 0 && mView != null) {
                    mView.closeLoading();
                }
            }
        });
    }
}

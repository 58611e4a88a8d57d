/*
 * Loads paged follow or browsing-history lists for the attention view and clears all browsing
 * history. getData shows loading, then picks the service by type and calls doPost. doPost checks
 * the network and builds a request from the stored location, the page index and a page size of 10.
 * It posts this with the shared requestListener. The listener passes result-code-1 lists to
 * shwoData, shows a toast for other result messages, and closes loading on completion.
 * delAllHistory posts a request with no payload and asks the view to reload when it succeeds.
 */
package com.mitebex.pedometer.model.attention;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.AttentionRequestEntity;
import com.mitebex.pedometer.entity.response.AttentionRespEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

public class AttentionPresenter extends BasePresenterImpl<AttentionContract.View> implements AttentionContract.Presenter {



    @Override
    public void getData(int page,int type) {
        mView.showLoading();
        // Type values other than 0 and 1 send no request.
        if(type ==0){
            doPost(page, ServiceConfig.LP_FOLLOW_DATA);
        }else if(type ==1){
            doPost(page,ServiceConfig.LP_VISIT_DATA);
        }

    }

    @Override
    public void delAllHistory() {
        // No payload object is passed, only the service code and user token, and no loading
        // indicator is shown. A result code other than 1 is ignored without a message.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), null, ServiceConfig.LP_VISIT_DEL_BY_USER_CODE, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, BaseRspInt.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BaseRspInt baseRspInt = (BaseRspInt) context.getResponseObject();
                 if(baseRspInt !=null && baseRspInt.getResultCode() ==1){
                     mView.refershData();
                 }
            }
        });
    }

    /**
     * A single listener is shared by every list request and holds no per-request state. Which page
     * a response fills is decided by the view's adapter page.
     */
    private RequestListener requestListener = new RequestListener() {


        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // doPost always posts to ERP_URL, so every list response passes this check.
            if(url.equals(ServiceConfig.ERP_URL)){
                AttentionRespEntity responseObject = (AttentionRespEntity) context.getResponseObject();
                if(responseObject !=null){
                    if(1 == responseObject.getResultCode()){
                        // The list may be null or empty. shwoData treats either as the end of
                        // paging, or as the empty state when nothing is loaded.
                        mView.shwoData(responseObject.getList());
                    }else{
                        ToastUtils.showToast(mView.getContext(),responseObject.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            // closeLoading stops both the pull-refresh animation and the progress dialog.
            mView.closeLoading();
        }
    };

    private void doPost(int page,String serviceConfig) {
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
            // The location comes from the local database. If none is stored, lat and lng are left
            // unset on the request.
            HomeViewEntity entity = HomeViewDBUtils.getInstance().getLocation();
            AttentionRequestEntity attentionRequestEntity = new AttentionRequestEntity();
            if(entity !=null){
                attentionRequestEntity.setLat(entity.getmLatitude());
                attentionRequestEntity.setLng(entity.getmLongitude());
            }

            attentionRequestEntity.setPageIndex(page);
            // The page index comes from the caller (0 for first loads and reloads), while the page
            // size is always 10.
            attentionRequestEntity.setPageSize(10);
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), attentionRequestEntity, serviceConfig, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, AttentionRespEntity.class, requestListener);
        } else {
            // No callback follows on this path, so loading is closed here right after the
            // no-network view is shown.
            mView.showNoNet();
            mView.closeLoading();
        }
    }


}

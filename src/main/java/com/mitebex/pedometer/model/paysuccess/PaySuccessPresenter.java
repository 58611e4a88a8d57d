/*
 * Fetches the download URL of a purchased report. getReportPath wraps the order code in a request
 * entity and hands it to doPost. doPost builds a BaseRequest carrying the interface address and
 * the stored user token, then posts it to ERP_URL. The view's loading dialog is shown before the
 * post and closed in onHttpRequestComplete. A result code of 1 passes the URL to the view; any
 * other result, or a failed request, shows a try-later toast instead.
 */
package com.mitebex.pedometer.model.paysuccess;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.ReportUrlReqEntity;
import com.mitebex.pedometer.entity.response.ReportUrlRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

public class PaySuccessPresenter extends BasePresenterImpl<PaySuccessContract.View> implements PaySuccessContract.Presenter {


    @Override
    public void getReportPath(String orderCode) {
        ReportUrlReqEntity reqEntity = new ReportUrlReqEntity(orderCode);
        // The interface is picked by ORDER_REPORT_URL inside the request body, while the HTTP
        // target in doPost is ERP_URL.
        doPost(reqEntity, ServiceConfig.ORDER_REPORT_URL, ReportUrlRspEntity.class);
    }

    /**
     * 请求公共
     *
     * @param reqEntity    请求实体
     * @param configUrl    指定接口地址
     * @param responeClass 响应实体类型
     */
    private void doPost(Object reqEntity, String configUrl, Class responeClass) {
        // Paired with closeLoading in onHttpRequestComplete below.
        mView.showLoading();
        // Reads the token from the stored user record at call time, so it reflects the current
        // login.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, configUrl, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, responeClass, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // The cast matches because getReportPath, the only caller of this private method,
                // passes ReportUrlRspEntity.class.
                ReportUrlRspEntity rspEntity = (ReportUrlRspEntity) httpContext.getResponseObject();
                // For example, a result code of 0 skips navigation and only shows the toast.
                if (null != rspEntity && rspEntity.getResultCode() == 1) {
                    mView.getPahtSuccess(rspEntity.getUrl());
                } else {
                    ToastUtils.showToast(mView.getContext(), Utils.getString(mView.getContext(), R.string.please_try_later));
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                // The dialog is closed here rather than in the success branch, so it also closes
                // when the result code is not 1.
                mView.closeLoading();
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                ToastUtils.showToast(mView.getContext(), Utils.getString(mView.getContext(), R.string.please_try_later));
                super.onHttpRequestFailed(url, httpContext);
            }
        });
    }
}

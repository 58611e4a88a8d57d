/*
 * Loads the list of trade cities for the quotations view. With no network it shows the no-network
 * panel and stops. Otherwise it hides the panel, posts a request built for the trade-city service
 * and hands the parsed QutationsCitysRspEntity to the view's initHeaderView.
 */
package com.mitebex.pedometer.model.home.qutations;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.entity.request.QutationsCitysRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class QutationsPresenter extends BasePresenterImpl<QutationsContract.View> implements QutationsContract.Presenter {

    @Override
    public void getCityList() {
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
        } else {
            mView.showNoNet();
            return;
        }
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), null, ServiceConfig.TRADE_CITY);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());

        // Connectivity is checked again right before posting, and the no-network panel is hidden
        // or shown to match.
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, QutationsCitysRspEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    QutationsCitysRspEntity rspEntity = (QutationsCitysRspEntity) httpContext.getResponseObject();
                    // The response may be null, and initHeaderView treats that as no data.
                    mView.initHeaderView(rspEntity);
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                }
            });
        } else {
            mView.showNoNet();
        }
    }
}

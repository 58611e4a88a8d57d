/*
 * Loads one page of income and expense records for the view. After a network check, it shows the
 * dialog, builds a request for the given type pair, and wraps it with the service name and the
 * stored user token before posting it. A non-null response goes to updateData, and the dialog is
 * closed when the request completes. Without a network connection it closes the dialog and shows
 * the no-network state instead.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import android.text.TextUtils;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.IncomeExpenditureReqEntity;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class IncomeExpenditurePresenter extends BasePresenterImpl<IncomeExpenditureContract.View> implements IncomeExpenditureContract.Presenter {
    @Override
    public void getTypeData(final String[] type, int pageNo) {
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
            mView.showDialog();
            IncomeExpenditureReqEntity entity = null;
            // The five-argument request adds "180" when type[0] matches the first code, type[1]
            // matches the second code, or both entries are empty. For example, a pair of two empty
            // strings takes this branch, while an empty first entry with any other second code
            // does not. Both branches ask for 20 records per page.
            if ("DC170208100002".equals(type[0]) || "DC170208100004".equals(type[1]) ||
                    (TextUtils.isEmpty(type[0]) && TextUtils.isEmpty(type[1]))) {
                entity = new IncomeExpenditureReqEntity(type[0], type[1], pageNo, 20, "180");
            } else {
                entity = new IncomeExpenditureReqEntity(type[0], type[1], pageNo, 20);
            }
            // The call chain dereferences the result of query(), so a stored user record must
            // exist before this runs.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity,
                    ServiceConfig.USER_CARBON_DETAIL_TIME, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, IncomeExpenditureRspEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String requestInfo, HttpContext httpContext) {
                    super.onHttpRequestSuccess(requestInfo, httpContext);
                    // Only a non-null parsed response reaches the view; otherwise the list stays
                    // as it was.
                    if (httpContext != null && httpContext.getResponseObject() != null) {
                        IncomeExpenditureRspEntity responseObject = ((IncomeExpenditureRspEntity) httpContext.getResponseObject());
                        mView.updateData(responseObject);
                    }
                }

                @Override
                public void onHttpRequestComplete(String requestInfo, HttpContext httpContext) {
                    super.onHttpRequestComplete(requestInfo, httpContext);
                    // Closes the dialog shown before the request, so each show is paired with a
                    // close.
                    mView.closeDialog();
                }
            });
        } else {
            // Closing here clears any dialog left open by an earlier call before the no-network
            // state is shown.
            mView.closeDialog();
            mView.showNoNet();
        }
    }
}

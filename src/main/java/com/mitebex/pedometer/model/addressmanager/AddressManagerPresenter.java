/*
 * Loads the address list for the address-management view over HTTP and hands the rows to the view.
 * getAddressData builds an AddressListReqEntity(20, 0) and passes it to doPost. doPost shows the
 * loading indicator and checks the network, then wraps the payload with the stored user token and
 * posts it to the ERP URL. A response whose result code is 1 fills the view's list. Without a
 * network it closes loading and shows the no-network state at once.
 */
package com.mitebex.pedometer.model.addressmanager;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.AddressListReqEntity;
import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

/**
 * 类描述：地址管理 Presenter
 */
public class AddressManagerPresenter extends BasePresenterImpl<AddressManagerContract.View> implements AddressManagerContract.Presenter {

    @Override
    public void getAddressData() {
        AddressListReqEntity addressListReqEntity = new AddressListReqEntity(20, 0);
        doPost(addressListReqEntity, ServiceConfig.ADDRESS_LIST, AddressListRspEntity.class);
    }




    /**
     * clazz only picks the type the response is parsed into, but the success handler always casts
     * to AddressListRspEntity, so callers must pass that class.
     */
    private void doPost(Object object, String serviceCode, Class clazz) {
        mView.showLoading();
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();

            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), object, serviceCode, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {


                @Override
                public void onHttpRequestSuccess(String url, HttpContext context) {
                    super.onHttpRequestSuccess(url, context);
                    AddressListRspEntity addressListRspEntity = (AddressListRspEntity) context.getResponseObject();
                    // Only result code 1 updates the list; a null response or any other code
                    // leaves the list unchanged and shows no message.
                    if (addressListRspEntity != null && addressListRspEntity.getResultCode() == 1) {
                        mView.updateListView(addressListRspEntity.getPage().getList());
                    }

                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext context) {
                    super.onHttpRequestComplete(url, context);
                    // Closing loading in the completion callback rather than in the success branch
                    // hides the indicator even when the result code is not 1.
                    mView.closeLoading();
                }
            });
        } else {
            // No request is sent on this path, so no callback will close the indicator; it is
            // closed here before the no-network view appears.
            mView.closeLoading();
            mView.showNoNet();
        }
    }

}

/*
 * Validates the address form and submits it to the server. commit checks the fields in a fixed
 * order, builds an AddressEditReqEntity and picks the add or update service. doPost posts that
 * request to ERP_URL with the stored user token. When the server returns result code 1, doPost
 * closes the screen and sends an EditSuccessEntity. Any non-null response has its message shown as
 * a toast.
 */
package com.mitebex.pedometer.model.addressedit;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.AddressEditReqEntity;
import com.mitebex.pedometer.evenentity.EditSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.toast.ToastUtils;

public class AddressEditPresenter extends BasePresenterImpl<AddressEditContract.View> implements AddressEditContract.Presenter {
    private final int TYPE_ADD  = 0;
    private final int TYPE_EDIT = 1;

    @Override
    public void commit(String userName, String phoneNum,String provience,String areacode, String street, boolean isDefault, int type, String addressId) {
        // Checks run in this order and only the first failure is shown as a toast. For example, an
        // empty name together with a bad number gives only the name prompt. Nothing is sent unless
        // every check passes.
        if (Utils.isEmpty(userName)) {
            ToastUtils.showToast(mView.getContext(), Utils.getString(mView.getContext(), R.string.please_input_username));
        } else if (Utils.isEmpty(phoneNum)) {
            ToastUtils.showToast(mView.getContext(), R.string.please_input_phoneNum);
        } else if (!Utils.isMobilePhone(phoneNum)) {
            ToastUtils.showToast(mView.getContext(), R.string.please_input_correctNum);
        }else if (Utils.isEmpty(provience)){
            ToastUtils.showToast(mView.getContext(), R.string.please_input_selectarea);
        } else if (Utils.isEmpty(street)) {
            ToastUtils.showToast(mView.getContext(), R.string.please_input_inputdetial_address);
        } else {
            // The boolean is sent as "1" or "0"; addressId is an empty string for a new address.
            AddressEditReqEntity reqEntity = new AddressEditReqEntity(addressId,phoneNum,areacode,street,isDefault?"1":"0",userName,provience);
            // Only type 0 posts an add; every other value posts an update.
            if (type == TYPE_ADD) {
                doPost(reqEntity, ServiceConfig.ADDRESS_ADD, BaseRspInt.class);
            } else {
                doPost(reqEntity, ServiceConfig.ADDRESS_UPDATE, BaseRspInt.class);
            }
        }
    }

    private void doPost(Object entity, String config, final Class clazz) {
        // Without a network the no-network view is shown and nothing is sent. With one, that view
        // is hidden before posting.
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
            // The request carries the token of the user record returned by UserInfoDBUtils.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), entity, config, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String tag, HttpContext httpContext) {
                    super.onHttpRequestSuccess(tag, httpContext);
                    BaseRspInt rspEntity = (BaseRspInt) httpContext.getResponseObject();
                    // Result code 1 counts as success: the screen closes and an
                    // EditSuccessEntity(true) is sent, which AddressManagerActivity subscribes to
                    // in order to reload its list.
                    if (rspEntity != null && rspEntity.getResultCode() == 1) {
                        mView.finishView();
                        EntityUtils.send2GetEditSuccessEntity(new EditSuccessEntity(true));
                    }
                    // Any non-null response shows its server message, whether it succeeded or not.
                    if (rspEntity != null) {
                        ToastUtils.showToast(mView.getContext(),rspEntity.getResultMessage());
                    }
                }

                @Override
                public void onHttpRequestComplete(String tag, HttpContext httpContext) {
                    super.onHttpRequestComplete(tag, httpContext);
                }
            });
        } else {
            mView.showNoNet();
        }
    }

}

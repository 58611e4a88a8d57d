/*
 * Presenter for the recharge screen. Each of its three public actions builds a request entity and
 * hands it to the shared doPost along with a service path, a response class and an integer tag.
 * doPost checks the network, shows loading, wraps the entity with the stored user token and posts
 * it to ERP_URL. On success the tag decides how the response is cast and which view callback
 * receives it: an order code, merged payment parameters, or a formatted amount.
 */
package com.mitebex.pedometer.model.recharge;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.CarbonMoneyOrderCreateReqEntity;
import com.mitebex.pedometer.entity.request.PayReqEntity;
import com.mitebex.pedometer.entity.request.PayRspEntity;
import com.mitebex.pedometer.entity.response.CarbonMoneyOrderCreateRspEntity;
import com.mitebex.pedometer.entity.response.ExchangeMoneyRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

/**
 * @desc 充值
 */

public class RechargePresenter extends BasePresenterImpl<RechargeContract.View> implements RechargeContract.Presenter{

    /**
     * Tag 0: only a response with result code 1 gives the new order code to the view through
     * orderCreateSuccess.
     */
    @Override
    public void createOrder(String payPrice, String carbonMoney,String payCode) {
        CarbonMoneyOrderCreateReqEntity reqEntity=new CarbonMoneyOrderCreateReqEntity(payPrice,carbonMoney,payCode);
        doPost(reqEntity,ServiceConfig.CARBON_MONEY_ORDER,CarbonMoneyOrderCreateRspEntity.class,0);
    }

    @Override
    public void getPayParams(String orderCode, String payWay) {
        // PayReqEntity takes the pay way first and the order code second, which is the reverse of
        // this method's parameter order.
        PayReqEntity entity=new PayReqEntity(payWay,orderCode);
        doPost(entity,ServiceConfig.APP_ORDER_PAY,PayRspEntity.class,1);
    }

    @Override
    public void exchangeMoney(String carbonMoney) {
        // Reuses the order-creation entity through its single-argument constructor, carrying only
        // the carbon money amount.
        CarbonMoneyOrderCreateReqEntity reqEntity=new CarbonMoneyOrderCreateReqEntity(carbonMoney);
        doPost(reqEntity,ServiceConfig.EXCHANGE_MONEY,ExchangeMoneyRspEntity.class,2);
    }


    /**
     * The type tag must match clazz, because the success handler casts the response object by tag.
     * Tags other than 0 to 2 reach no view callback.
     */
    private void doPost(Object reqEntity, String config, final Class clazz, final int type) {
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.showLoading();
            mView.closeNoNet();
            // The user token is read from the local user database each time a request is built.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, config, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            // Every action posts to the same ERP_URL. The config argument inside baseRequest picks
            // the service.
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    if(type==0){
                        CarbonMoneyOrderCreateRspEntity rspEntity= (CarbonMoneyOrderCreateRspEntity) httpContext.getResponseObject();
                        // Only result code 1 counts as success. A null response or any other code
                        // gets no view callback here.
                        if(rspEntity!=null&&rspEntity.getResultCode()==1){
                            mView.orderCreateSuccess(rspEntity.getOrderCode());
                        }
                    }else if(type==1){
                        PayRspEntity payParams= (PayRspEntity) httpContext.getResponseObject();
                        if(payParams!=null&&payParams.getResultCode()==1){
                            // Puts both payment channels into one PayParams for the view: the
                            // Alipay sign, the WeChat request object, and the order code taken
                            // from the response's fnCode.
                            PayParams payParam=new PayParams();
                            payParam.setAliSign(payParams.getAlipayPaymentResult().getAlipaySign());
                            payParam.setWeiChatPayReq(payParams.getWeChatpaymentResult());
                            payParam.setOrderCode(payParams.getFnCode());
                            mView.realPay(payParam);
                        }
                    }else if(type==2){
                        ExchangeMoneyRspEntity rspEntity= (ExchangeMoneyRspEntity) httpContext.getResponseObject();
                        // Any non-null response is shown, with its money value formatted by
                        // Utils.numFormat.
                        if(rspEntity!=null){
                            mView.showPrice(Utils.numFormat(rspEntity.getMoney()));
                        }
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                    // Hides the loading indicator shown before the post, whichever tag branch ran.
                    mView.closeLoading();

                }
            });

        } else {
            // With no network, nothing is posted and only the no-network view is shown.
            mView.showNoNet();

        }
    }
}

/*
 * Starts a WeChat payment from the server's prepay data and reports the result as a PayFactory
 * code through the Handler. In order, it checks that the data exists and that WeChat is installed,
 * registers the app id, builds a PayReq from the data and sends it. The callback passed to sendReq
 * later maps WeChat's error code to a result code.
 */
package com.mitebex.pedometer.pay.factory;

import android.app.Activity;
import android.os.Handler;

import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.pay.bean.WeChatpaymentResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用服务器给的预支付单调起微信
 */
public class WeiChatPay implements PayFactory {

    @Override
    public void pay(PayParams payParams, Activity activity, final Handler handler) {
        WeChatpaymentResult payment = payParams.getWeiChatPayReq();
        if (payment == null) {
            handler.sendEmptyMessage(WECHAT_NOT_START);
            return;
        }
        // The API is created and registered with the same appid that goes into req.appId.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payment.getAppid());
        if (!api.isWXAppInstalled()) {
            handler.sendEmptyMessage(WECHAT_NOT_INSTALLED);
            return;
        }
        api.registerApp(payment.getAppid());
        PayReq req = new PayReq();
        req.appId = payment.getAppid();
        req.partnerId = payment.getMch_id();
        req.prepayId = payment.getPrepay_id();
        req.nonceStr = payment.getNonce_str();
        req.timeStamp = payment.getTimestamp();
        // Fixed value; every other request field comes unchanged from the server reply.
        req.packageValue = "Sign=WXPay";
        req.sign = payment.getSign();
        boolean started = api.sendReq(req, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                // ERR_OK becomes PAY_SUCCESS, ERR_USER_CANCEL becomes PAY_CANCEL, and every other
                // code becomes PAY_ERROR.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    handler.sendEmptyMessage(PAY_SUCCESS);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    handler.sendEmptyMessage(PAY_CANCEL);
                } else {
                    handler.sendEmptyMessage(PAY_ERROR);
                }
            }
        });
        // sendReq returning false is reported as WECHAT_NOT_START, the same code used for missing
        // payment data.
        if (!started) {
            handler.sendEmptyMessage(WECHAT_NOT_START);
        }
    }
}

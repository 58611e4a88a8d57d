/*
 * Copies the WeChat payment fields a web page supplies into the result type used by the app's
 * payment code; transform returns null when given null.
 */
package com.mitebex.pedometer.control.wap;

import com.mitebex.pedometer.control.wap.entity.WapWeChatPayment;
import com.mitebex.pedometer.pay.bean.WeChatpaymentResult;

/**
 * 微信支付
 */
public class WeChatParamTransUitls {
    /**
     * 把WapWeChatPayment类型转化为WechatPaymentResult类型
     */
    public static WeChatpaymentResult transform(WapWeChatPayment wapWeChatPayment) {
        if (wapWeChatPayment == null) {
            return null;
        }
        WeChatpaymentResult paymentResult = new WeChatpaymentResult();
        paymentResult.setAppid(wapWeChatPayment.getAppid());
        // Field names differ between the two types, so the copy maps partnerid to mch_id, noncestr
        // to nonce_str and prepayid to prepay_id.
        paymentResult.setMch_id(wapWeChatPayment.getPartnerid());
        paymentResult.setNonce_str(wapWeChatPayment.getNoncestr());
        paymentResult.setPrepay_id(wapWeChatPayment.getPrepayid());
        paymentResult.setSign(wapWeChatPayment.getSign());
        paymentResult.setTimestamp(wapWeChatPayment.getTimestamp());
        return paymentResult;
    }
}

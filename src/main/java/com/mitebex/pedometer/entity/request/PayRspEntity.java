/*
 * Models a payment response: a payment number and, for each channel, an Alipay or WeChat Pay
 * result object, each read through its getter.
 */
package com.mitebex.pedometer.entity.request;

import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.pay.bean.WeChatpaymentResult;

public class PayRspEntity extends BaseRspInt {
    /** 支付单号 */
    private String fnCode;
    /**
     * Each channel result holds null unless it is filled, so callers read the one that matches the
     * channel they requested.
     */
    private AlipayPaymentResultBean alipayPaymentResult;
    private WeChatpaymentResult weChatpaymentResult;

    public String getFnCode() {
        return fnCode;
    }

    public AlipayPaymentResultBean getAlipayPaymentResult() {
        return alipayPaymentResult;
    }

    public WeChatpaymentResult getWeChatpaymentResult() {
        return weChatpaymentResult;
    }

    public static class AlipayPaymentResultBean {
        /** 支付宝签名串 */
        private String alipaySign;

        /**
         * Returns the signed string as stored, without any processing.
         */
        public String getAlipaySign() {
            return alipaySign;
        }
    }
}

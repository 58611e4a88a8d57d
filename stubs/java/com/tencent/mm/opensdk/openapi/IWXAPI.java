// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.IWXAPI), not served here.
// Simplified: the real SDK answers through the app's WXPayEntryActivity; here the answer goes
// to the handler given with the request.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** 调起微信支付; 返回 false 表示没有调起 */
    boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}

// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelpay.PayReq), not served here.
package com.tencent.mm.opensdk.modelpay;

import android.text.TextUtils;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /** 参数齐全才能调起微信 */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
                && !TextUtils.isEmpty(nonceStr) && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(sign);
    }
}

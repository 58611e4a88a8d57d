// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory), not served here.
// Billing is not real: it answers ERR_USER_CANCEL (cancelled) unless a test sets the answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static int sErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** 仅供测试: 之后的支付结果 (BaseResp.ErrCode) */
    public static void setErrCodeForTest(int errCode) {
        sErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true, while the real SDK reports whether WeChat is on the device.
                return true;
            }

            @Override
            public boolean sendReq(PayReq req, final IWXAPIEventHandler handler) {
                if (!req.checkArgs()) {
                    return false;
                }
                // Opens no WeChat screen before answering.
                final BaseResp resp = new BaseResp();
                resp.errCode = sErrCode;
                // 结果稍后回到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResp(resp);
                    }
                });
                return true;
            }
        };
    }
}

/*
 * Starts an Alipay payment from a server-signed order string and reports the outcome as a
 * PayFactory code through the given Handler. An empty string fails at once on the calling thread.
 * Otherwise payV2 runs on a new thread and getWhat maps its resultStatus.
 */
package com.mitebex.pedometer.pay.factory;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mitebex.pedometer.pay.bean.PayParams;

import java.util.Map;

/**
 * 支付宝支付: 用服务器签好的订单串调起支付宝
 */
public class AliPay implements PayFactory {

    @Override
    public void pay(PayParams payParams, final Activity activity, final Handler handler) {
        final String aliSign = payParams.getAliSign();
        // A null or empty sign sends ALIPAY_NOT_START and no thread is started.
        if (TextUtils.isEmpty(aliSign)) {
            handler.sendEmptyMessage(ALIPAY_NOT_START);
            return;
        }
        // 支付宝要在子线程里调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(aliSign, true);
                handler.sendEmptyMessage(getWhat(result.get("resultStatus")));
            }
        }).start();
    }

    /**
     * Maps "9000" to PAY_SUCCESS, "6001" to PAY_CANCEL and "6002" to PAY_NETWORK_ERROR. Any other
     * value, null included, gives PAY_ERROR, because the literal is the receiver of equals.
     */
    private static int getWhat(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            return PAY_SUCCESS;
        } else if ("6001".equals(resultStatus)) {
            return PAY_CANCEL;
        } else if ("6002".equals(resultStatus)) {
            return PAY_NETWORK_ERROR;
        }
        return PAY_ERROR;
    }
}

// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not served here.
// Billing is not real: it answers "6001" (cancelled) unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String sResultStatus = "6001";
    private static String sLastOrderInfo;

    /** 仅供测试: 之后的支付结果 ("9000" 成功, "6001" 取消, "6002" 网络错误, "4000" 失败) */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /** 仅供测试: 最近一次支付的订单串 (其中 out_trade_no 是支付宝通知服务器时带的流水号) */
    public static String getLastOrderInfoForTest() {
        return sLastOrderInfo;
    }

    public PayTask(Activity activity) {
    }

    /** 支付 (阻塞, 在子线程调用); 结果里 "resultStatus" 是状态码 */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        sLastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        return result;
    }
}

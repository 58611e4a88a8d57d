package com.mitebex.pedometer.pay.factory;

import android.app.Activity;
import android.os.Handler;

import com.mitebex.pedometer.pay.bean.PayParams;

/**
 * 支付; 结果用 Handler 的 Message.what 报告
 */
public interface PayFactory {

    int PAY_SUCCESS = 1;            // 支付成功
    int PAY_CANCEL = 2;             // 支付取消
    int PAY_ERROR = 3;              // 其他错误
    int PAY_NETWORK_ERROR = 4;      // 网络错误
    int ALIPAY_NOT_START = 5;       // 支付宝未调起
    int WECHAT_NOT_START = 6;       // 微信未调起
    int WECHAT_NOT_INSTALLED = 7;   // 未安装微信或版本过低

    void pay(PayParams payParams, Activity activity, Handler handler);
}

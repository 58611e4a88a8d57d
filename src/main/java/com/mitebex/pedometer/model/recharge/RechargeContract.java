/*
 * Defines the recharge steps. The presenter converts a coin count to a price, creates an order and
 * fetches payment parameters. The view receives the price, the new order code and those
 * parameters, in that order.
 */
package com.mitebex.pedometer.model.recharge;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;
import com.mitebex.pedometer.pay.bean.PayParams;

public class RechargeContract {
    interface View extends BaseView {
        //创建订单成功
        void orderCreateSuccess(String orderCode);

        //调起真实支付
        void realPay(PayParams payParams);

        //展示美币兑换的结果
        void showPrice(String price);
    }

    interface Presenter extends BasePresenter<View> {
        //根据美币数量转换成人民币
        void exchangeMoney(String tbNum);

        //创建充值美币订单
        void createOrder(String rmb, String number, String payChannel);

        //创建支付流水号
        void getPayParams(String orderCode, String payChannel);
    }
}

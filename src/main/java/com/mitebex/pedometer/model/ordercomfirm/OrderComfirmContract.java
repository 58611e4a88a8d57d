/*
 * Defines both sides of the order confirmation screen: the view receives the quote, the created
 * order and the pay parameters in that order, and the presenter issues the three matching
 * requests.
 */
package com.mitebex.pedometer.model.ordercomfirm;

import com.mitebex.pedometer.entity.request.OrderCreateReqEntity;
import com.mitebex.pedometer.entity.response.OrderConifrmRspEntity;
import com.mitebex.pedometer.entity.response.OrderCreateRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;
import com.mitebex.pedometer.pay.bean.PayParams;

public class OrderComfirmContract {
    interface View extends BaseView {

        //订单确认信息
        void updateOrderView(OrderConifrmRspEntity orderConifrmRspEntity);

        /**
         * The presenter calls this only when the server reports success for order creation.
         */
        void oderCreateSuccess(OrderCreateRspEntity createRspEntity);

        void realPay(PayParams payParams);

    }

    interface Presenter extends BasePresenter<View> {

        //订单确认信息查询
        void getOrderConfirm(String levleCode,String type);

        //创建订单
        void getOrderCreate(OrderCreateReqEntity reqEntity);

        //获取支付参数
        void getOrderPayParams(String orderCode,String payWay);

    }
}

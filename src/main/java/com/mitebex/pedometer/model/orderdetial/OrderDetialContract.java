/*
 * Defines the MVP pair for the order detail screen: the view adds nothing to BaseView, and the
 * presenter offers delete and cancel.
 */
package com.mitebex.pedometer.model.orderdetial;

import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class OrderDetialContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        void orderDel(OrderListRspEntity.RepListBean repListBean); //删除订单

        void orderCancle(OrderListRspEntity.RepListBean repListBean); //取消订单
    }
}

package com.mitebex.pedometer.model.orderlist;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

/**
*  note：订单界面控制类
*/
public class OrderListPresenter extends BasePresenterImpl<OrderListContract.View> implements OrderListContract.Presenter {
}

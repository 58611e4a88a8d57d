/*
 * Declares empty view and presenter interfaces that tie the order list screen to its presenter.
 */
package com.mitebex.pedometer.model.orderlist;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

/**
*  note：订单列表契约类
*/
public class OrderListContract {
	interface View extends BaseView {
	}

	interface Presenter extends BasePresenter<OrderListContract.View> {
	}
}

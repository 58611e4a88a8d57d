/*
 * Pairs the payment-success view, which receives a report download path, with a presenter that
 * fetches that path for an order code.
 */
package com.mitebex.pedometer.model.paysuccess;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class PaySuccessContract {
    interface View extends BaseView {
        //获取下载地址成功
        void getPahtSuccess(String path);
    }

    interface Presenter extends BasePresenter<View> {
        //获取美客报告的路径
        void getReportPath(String orderCode);
    }
}

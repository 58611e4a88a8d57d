/*
 * Declares the empty view and presenter interfaces linking the house fragment and its presenter.
 */
package com.mitebex.pedometer.model.home.house;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class HouseContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}

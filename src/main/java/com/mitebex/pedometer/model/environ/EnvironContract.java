/*
 * Pairs empty view and presenter interfaces for the location screen on the base MVP types.
 */
package com.mitebex.pedometer.model.environ;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class EnvironContract {

    interface View extends BaseView {


    }

    interface Presenter extends BasePresenter<View> {
    }

}

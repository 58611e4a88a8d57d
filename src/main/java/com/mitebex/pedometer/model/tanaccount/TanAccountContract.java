/*
 * Declares the view and presenter interfaces for the carbon account screen, both empty.
 */
package com.mitebex.pedometer.model.tanaccount;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class TanAccountContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}

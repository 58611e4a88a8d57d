package com.mitebex.pedometer.model.setptotanmoney;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

/**
 * Empty contract: the view uses only BaseView callbacks, and the presenter adds nothing.
 */
public class SetpToTanMoneyContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<SetpToTanMoneyContract.View> {

    }
}

/*
 * Pairs a view that builds its tabs from a city list with a presenter that loads that list.
 */
package com.mitebex.pedometer.model.home.qutations;

import com.mitebex.pedometer.entity.request.QutationsCitysRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class QutationsContract {
    interface View extends BaseView {
        void initHeaderView(QutationsCitysRspEntity rspEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void getCityList();
    }
}

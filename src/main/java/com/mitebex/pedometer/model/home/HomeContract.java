/*
 * Home MVP pair: the view gets a callback when favourites sync ends, and the presenter exposes the
 * stored locations, server syncs and step upload.
 */
package com.mitebex.pedometer.model.home;

import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

public class HomeContract {

    interface View extends BaseView {
        void ensureSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        List<HomeViewEntity> getEntites();

        void getNetDataInfo();

        void syncCollecationAddr();

        void getAddressEnshrine();

        void sendStep();
    }

}

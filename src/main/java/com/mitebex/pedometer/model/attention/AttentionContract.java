/*
 * Declares the two sides of the follow/browse list screen: the presenter loads a page for a type
 * and clears browsing history, and the view handles loading, data display and reloading.
 */
package com.mitebex.pedometer.model.attention;

import com.mitebex.pedometer.entity.response.AttentionRespEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

public class AttentionContract {
    interface View extends BaseView {

        void closeLoading();

        void showLoading();

        void shwoData(List<AttentionRespEntity.ListBean> listBeans);

        void refershData();
    }

    interface Presenter extends BasePresenter<View> {

        void getData(int page,int type);

        void delAllHistory();
    }
}

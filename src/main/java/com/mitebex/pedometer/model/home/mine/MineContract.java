/*
 * Declares the two sides of the mine page's MVP pair: the view draws a logged-in user or a
 * logged-out placeholder and can end the pull refresh, while the presenter loads the profile and
 * step data that drive those calls.
 */
package com.mitebex.pedometer.model.home.mine;

import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class MineContract {

    interface View extends BaseView {
        /**
         * 更新界面_已登录状态
         */
        void updateView_login(UserInfoBean infoBean);

        /**
         * 更新界面_未登录状态
         */
        void updateView_unLogin();

        /**
         * 停止下拉刷新
         */
        void stopLoading();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化数据
         */
        void initData();

        /**
         * 获取步数数据
         */
        void getNetDataInfo();
    }
}

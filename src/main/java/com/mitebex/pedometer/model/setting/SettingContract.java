/*
 * The presenter loads user info into the view, logs out, saves a new avatar URL, and tells the
 * view when to close.
 */
package com.mitebex.pedometer.model.setting;

import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

/**
 * 设置
 */

public class SettingContract {
    interface View extends BaseView {

        void updateView(UserInfoBean userInfoBean);

        void closeView();

    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo();

        void userExit();

        void setUserHeader(String headPicUrl);
    }
}

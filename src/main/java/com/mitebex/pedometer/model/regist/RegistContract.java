/*
 * Contract between the register and SMS-login screen and its presenter: the view adds only
 * closeView, and the presenter requests codes, registers and logs in.
 */
package com.mitebex.pedometer.model.regist;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

/**
 * @desc 注册
 */

public class RegistContract {
     interface View extends BaseView {
        void closeView();
    }
     interface Presenter extends BasePresenter<View> {
        /**
         * type is the SMS purpose code: the activity passes 4 for registration and 2 for login.
         */
        void getSmsCode(String userPhone, int type);
        void accountRegist(boolean isCheck, String userPhone, String userPsw, String smsCode);
        void smsLogin(String userPhone, String smsCode);
    }
}

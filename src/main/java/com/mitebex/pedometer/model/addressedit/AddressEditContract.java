/*
 * Pairs the address edit screen with its presenter: the view adds finishView to BaseView, and the
 * presenter validates and submits through commit.
 */
package com.mitebex.pedometer.model.addressedit;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class AddressEditContract {
    interface View extends BaseView {
        void finishView();
    }

    interface Presenter extends BasePresenter<View> {
        void commit(String userName, String phoneNum,String provience,String areacode, String street, boolean isDefault, int type, String addressId);
    }
}

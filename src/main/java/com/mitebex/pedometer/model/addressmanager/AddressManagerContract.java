/*
 * Links the address list screen and its presenter: the presenter loads addresses through
 * getAddressData, and the view shows them or the empty state in updateListView.
 */
package com.mitebex.pedometer.model.addressmanager;

import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

public class AddressManagerContract {
    interface View extends BaseView {
        void updateListView(List<AddressListRspEntity.PageBean.ListBean> list);

    }

    interface Presenter extends BasePresenter<View> {
        void getAddressData();
    }
}

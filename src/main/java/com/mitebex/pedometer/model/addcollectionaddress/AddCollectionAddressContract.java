/*
 * Declares an empty View and an empty Presenter interface, each adding nothing to the MVP base
 * type it extends.
 */
package com.mitebex.pedometer.model.addcollectionaddress;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class AddCollectionAddressContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View>{

    }
}

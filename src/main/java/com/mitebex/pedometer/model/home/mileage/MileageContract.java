/*
 * Declares the mileage screen's presenter and view pair: the presenter loads step records for a
 * load type, and the view gets back either the server list or a failure for that same type.
 */
package com.mitebex.pedometer.model.home.mileage;

import com.mitebex.pedometer.entity.response.UserStepInfoRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

public class MileageContract {

    interface View extends BaseView{

       void setStepData(List<UserStepInfoRspEntity.DataBean> data,int type);

       void setFailData(int type);
    }

    interface Presenter extends BasePresenter<View>{
        void getStepData(int type);
    }

}

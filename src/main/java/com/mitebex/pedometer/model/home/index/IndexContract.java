package com.mitebex.pedometer.model.home.index;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.mitebex.pedometer.entity.response.ADRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class IndexContract {

    interface Presenter extends BasePresenter<View> {
        boolean checkLoactionStatus(Context context, LocationManager locationManager);

        void ininLocation(LocationClient mLocationClient);

        void getAd();
    }


    interface View extends BaseView {

        void showADView(ADRspEntity.EntityBean entity);
    }

}

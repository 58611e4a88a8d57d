package com.mitebex.pedometer.model.home.index;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.RadarEntity;
import com.mitebex.pedometer.entity.request.AttentionReqEntity;
import com.mitebex.pedometer.entity.response.ADRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class IndexPresenter extends BasePresenterImpl<IndexContract.View> implements IndexContract.Presenter {

    @Override
    public void ininLocation(LocationClient mLocationClient) {

    }

    @Override
    public boolean checkLoactionStatus(Context context, LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void getAd() {
        String userToken = "";
        if (UserInfoDBUtils.getInstance().query() != null) {
            userToken = UserInfoDBUtils.getInstance().query().getUserToken();
        }
        doPost(new AttentionReqEntity("test"), ServiceConfig.USER_ADVERT, ADRspEntity.class, userToken);
    }

    private void doPost(Object requestEntity, String serviceConfig, Class respClass, String userToken) {

        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), requestEntity, serviceConfig, userToken);
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, respClass, new RequestListener() {

            @Override
            public void onHttpRequestFailed(String uri, HttpContext httpContext) {
                super.onHttpRequestFailed(uri, httpContext);
            }

            @Override
            public void onHttpRequestSuccess(String uri, HttpContext httpContext) {
                super.onHttpRequestSuccess(uri, httpContext);
                ADRspEntity entity = (ADRspEntity) httpContext.getResponseObject();
                if (entity != null && entity.getResultCode() == 1) {
                    mView.showADView(entity.getEntity());
                }
            }

            @Override
            public void onHttpRequestComplete(String uri, HttpContext httpContext) {
                super.onHttpRequestComplete(uri, httpContext);
            }
        });

    }


    /**
     * 传输参数适配数组
     *
     * @param radarEntities
     * @return
     */
    private float[] assembleScoreArray(RadarEntity... radarEntities) {
        float[] scoreArray = new float[radarEntities.length];
        for (int i = 0; i < radarEntities.length; i++) {
            scoreArray[i] = radarEntities[i].score;
        }
        return scoreArray;
    }

}

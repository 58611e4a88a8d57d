/*
 * Turns the search screen's requests into HTTP POSTs and routes each response back to the view.
 * Every request goes through doPost, which checks the network, builds the request with the stored
 * user token, and tags it with a type: 0 search, 1 history, 2 hot search, 3 delete history. The
 * success callback uses that type to cast the response and choose the view method, acting only on
 * a result code of 1. A successful delete calls initData again, so history and hot searches reload
 * for the same city.
 */
package com.mitebex.pedometer.model.search;

import android.text.TextUtils;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.HotSearchReqEntity;
import com.mitebex.pedometer.entity.request.SearchReqEntity;
import com.mitebex.pedometer.entity.response.HotSearchRspEntity;
import com.mitebex.pedometer.entity.response.SearchRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.mvp.BasePresenterImpl;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {

    @Override
    public void getSearchData(String params, final String city) {
        // The token stays empty when no user record is stored; the search is still sent with it.
        String token = "";
        if (UserInfoDBUtils.getInstance().query() != null) {
            token = UserInfoDBUtils.getInstance().query().getUserToken();
        }
        // With an empty keyword or city no request is made and the view is left unchanged.
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(city)) {
            doPost(new SearchReqEntity(params, city),ServiceConfig.SEARCH_DETIAL,token, SearchRspEntity.class, 0, city);
        }
    }

    @Override
    public void initData(String city) {
        String token = "";
        if (UserInfoDBUtils.getInstance().query() != null) {
            token = UserInfoDBUtils.getInstance().query().getUserToken();
        }
        //搜索历史
        if(!TextUtils.isEmpty(token)){
            // History needs a token, so with none stored only hot searches are requested; the
            // hot-search request is sent on every call.
            doPost(null,ServiceConfig.SEARCH_HISTORY,token,HotSearchRspEntity.class, 1, city);
        }

        //热搜
        doPost(new HotSearchReqEntity(city),ServiceConfig.HOT_SEARCH,token, HotSearchRspEntity.class, 2, city);
    }

    @Override
    public void delSearchHistory(String city) {
        // Nothing is sent when no user record is stored.
        if (UserInfoDBUtils.getInstance().query() != null) {
            String token = UserInfoDBUtils.getInstance().query().getUserToken();
            doPost(null,ServiceConfig.DEL_SEARCH_HISTORY,token,BaseRspInt.class, 3, city);
        }
    }

    /**
     * Http Post请求
     */
    private void doPost(Object baseData, final String serviceCode, String token, Class clazz,final int type,final String city) {
        // Without a network the view shows its no-network panel and nothing is sent; with one the
        // panel is closed before the request.
        if (NetUtil.checkNetWork(mView.getContext())) {
            mView.closeNoNet();
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), baseData, serviceCode,token);
            HttpHelper httpHelper = new HttpHelper(mView.getContext());
            // The response is parsed into clazz, which has to match the type's branch below
            // because the success callback casts to it.
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {

                @Override
                public void onHttpRequestComplete(String url, HttpContext context) {
                    super.onHttpRequestComplete(url, context);
                }

                @Override
                public void onHttpRequestSuccess(String url, HttpContext context) {
                    super.onHttpRequestSuccess(url, context);
                    // The type passed in by the caller, not the URL, decides which entity class
                    // and view method handle the response.
                    if(type == 0){
                        SearchRspEntity rspEntity = (SearchRspEntity) context.getResponseObject();
                        if (rspEntity != null) {
                            if (rspEntity.getResultCode() == 1) {
                                mView.setSearchData(rspEntity.getList());
                            }
                        }
                    }else if(type == 3){
                        //清除搜索历史成功后自动刷新
                        BaseRspInt baseRspInt = (BaseRspInt) context.getResponseObject();
                        if (baseRspInt != null) {
                            if (baseRspInt.getResultCode() == 1) {
                                // Reloads with the same city so the view shows the server's lists
                                // after the delete.
                                initData(city);
                            }
                        }
                    } else{
                        HotSearchRspEntity rspEntity = (HotSearchRspEntity) context.getResponseObject();
                        if (rspEntity != null) {
                            if (rspEntity.getResultCode() == 1) {
                                // Types 1 and 2 share the HotSearchRspEntity response class and
                                // differ only in which view section they update.
                                if(type == 1){//搜索历史
                                    mView.updateSearchHistoryView(rspEntity);
                                }else if(type==2){ //热搜
                                    mView.updateHotSearchView(rspEntity);
                                }
                            }
                        }
                    }

                }
            });
        }else {
            mView.showNoNet();
        }
    }

}

/*
 * Declares the calls between the search screen and its presenter: the view asks for a search, for
 * the initial loads of a city and for deleting history, and the presenter pushes results, hot
 * searches and history back.
 */
package com.mitebex.pedometer.model.search;

import com.mitebex.pedometer.entity.response.HotSearchRspEntity;
import com.mitebex.pedometer.entity.response.SearchRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

public class SearchContract {

    interface Presenter extends BasePresenter<View> {

        void getSearchData(String params, String city);
        void initData(String city);
        void delSearchHistory(String city);
    }

    interface View extends BaseView {

        void setSearchData(List<SearchRspEntity.ListBean> list);
        void updateHotSearchView(HotSearchRspEntity entity);
        void updateSearchHistoryView(HotSearchRspEntity entity);
    }
}

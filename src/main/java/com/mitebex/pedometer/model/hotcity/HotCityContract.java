/*
 * Pairs the hot-city presenter, whose one entry point is initData, with a view that receives the
 * city list to show as tags.
 */
package com.mitebex.pedometer.model.hotcity;

import com.mitebex.pedometer.entity.response.HotCityResponseEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

import java.util.List;

/**
 * 契约类
 */

public class HotCityContract {
    interface Presenter extends BasePresenter<View> {
        void initData();
    }

    interface View extends BaseView {
        void showTagList(List<HotCityResponseEntity.ListBean> list);
    }

}

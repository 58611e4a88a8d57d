/*
 * Pairs an empty view interface with an empty presenter interface to wire the ranking screen's MVP
 * classes together.
 */
package com.mitebex.pedometer.model.buildrank;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

/**
 * 楼盘榜
 */
public class BuildRankContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}

/*
 * Contract a view implements so that a presenter can get its Context and switch the loading,
 * no-network and no-data states on and off, each through a show and close pair.
 */
package com.mitebex.pedometer.mvp;

import android.content.Context;

public interface BaseView {

    /**
     * 获取当前context
     * @return Context
     */
    public Context getContext();
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 关闭加载
     */
    void closeLoading();

    /**
     * 显示无网络
     */
    void showNoNet();

    /**
     * 关闭无网络
     */
    void closeNoNet();

    /**
     * 显示网络异常
     */
    void showNoData();

    /**
     * 关闭网络异常
     */
    void closeNoData();

}

package com.mitebex.pedometer.mvp;

/**
 * A presenter tied to one view type V. attachView must run before the presenter touches the view,
 * and detachView pairs with it.
 */
public interface BasePresenter<V extends BaseView> {



    /**
     * 绑定View
     * @param v view层对象
     */
    void attachView(V v);

    /**
     * 解绑View
     */
    void detachView();




}

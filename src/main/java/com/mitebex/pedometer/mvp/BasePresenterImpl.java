/*
 * Holds the presenter's view from attachView until detachView. After detachView mView is null, so
 * subclasses must check it before calling back.
 */
package com.mitebex.pedometer.mvp;

/**
 * Presenter基类: 持有View
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

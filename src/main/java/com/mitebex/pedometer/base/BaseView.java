/*
 * Base for a piece of screen UI owned by an Activity. The constructor calls init, setListener and
 * fillData in that order, then registers with the default EventBus. Because these run inside the
 * superclass constructor, a subclass's own field initializers haven't run yet when they are
 * called. onDestory must be called to unregister.
 */
package com.mitebex.pedometer.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面中的一块视图: 构造时初始化并注册EventBus, onDestory时注销
 */
public abstract class BaseView implements View.OnClickListener {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected View mView;
    protected Bundle mBundle;
    protected Handler mHandler;

    public BaseView(Activity context, Bundle bundle, Handler handler) {
        mContext = context;
        mBundle = bundle;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
        init();
        setListener();
        fillData();
        // EventBus rejects registering a class with no @Subscribe methods, so each subclass needs
        // at least one.
        EventBus.getDefault().register(this);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    public void onDestory() {
        // Without this call the default EventBus keeps a reference to this object and, through
        // mContext, its Activity.
        EventBus.getDefault().unregister(this);
    }

    public abstract void init();

    public abstract void setListener();

    public abstract void fillData();

    public abstract void showNoData();

    public abstract void closeNoData();

    public abstract void showNoNet();

    public abstract void closeNoNet();

    public abstract void showLoading();

    public abstract void closeLoading();
}

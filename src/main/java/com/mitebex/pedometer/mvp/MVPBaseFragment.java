/*
 * Base fragment that mirrors the activity base. onCreate builds the presenter through
 * MVPBaseActivity.createPresenter, attaches this fragment as its view and registers with EventBus,
 * and onDestroy reverses both. The host activity is stored on attach. Layout creation is handed to
 * the subclass's two-argument onCreateView, which can call the three-argument helper to inflate
 * the layout and run init. Messages sent to mHandler are passed to handlerMessage.
 */
package com.mitebex.pedometer.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP Fragment基类: 创建并绑定Presenter, 注册EventBus
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements View.OnClickListener {

    protected Activity mActivity;
    protected View mView;
    protected T mPresenter;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the fragment.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the attaching context is an Activity.
        mActivity = (Activity) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MVPBaseActivity.createPresenter(getClass());
        mPresenter.attachView((V) this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /**
     * 加载布局并初始化
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        // attachToRoot is false because the container only supplies layout parameters, and the
        // fragment framework adds the returned view itself.
        mView = inflater.inflate(layoutRes, container, false);
        // init runs after mView is assigned, so subclasses can look up their views from it.
        init();
        return mView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract void init();

    public abstract void handlerMessage(Message msg);

    public abstract void updateViewStatues();

    public abstract void onInternetStatuesChanged(int type, boolean connected);
}

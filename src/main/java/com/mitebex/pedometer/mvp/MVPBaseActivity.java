/*
 * Base activity that wires an MVP presenter into the activity lifecycle. onCreate sets the layout,
 * then builds the presenter named by the second type argument through reflection and attaches this
 * activity as its view. It then runs setUpView, setListener and fillData in that order, and
 * registers with EventBus last. onDestroy unregisters and detaches the presenter, and the fragment
 * base reuses createPresenter.
 */
package com.mitebex.pedometer.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP Activity基类: 设置布局, 创建并绑定Presenter, 注册EventBus
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends FragmentActivity implements View.OnClickListener {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(showLayoutView());
        mPresenter = createPresenter(getClass());
        // The subclass must implement its view interface V, since the presenter calls the activity
        // through that type.
        mPresenter.attachView((V) this);
        setUpView();
        setListener();
        fillData();
        // Registered last, so subscriber methods run only after the presenter and views are set
        // up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before detaching, so no event reaches the activity once its presenter lets
        // go of it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
    }

    /**
     * 按第二个泛型参数创建Presenter
     */
    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Class<?> clazz) {
        // Walks up from the runtime class to the first superclass declared with type arguments, so
        // an intermediate subclass that fixes them still works. If no such superclass exists,
        // clazz becomes null past Object and the next check throws NullPointerException.
        while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
        }
        // Index 1 takes the second type argument, so the first parameterized superclass found must
        // list the presenter in that slot.
        Class<P> presenterClass = (Class<P>) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            java.lang.reflect.Constructor<P> constructor = presenterClass.getDeclaredConstructor();
            // Allows a private no-argument constructor; any failure, including a missing
            // no-argument constructor, is rethrown as a RuntimeException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + presenterClass, e);
        }
    }

    protected abstract void setUpView();

    protected abstract void fillData();

    protected abstract void setListener();

    protected abstract int showLayoutView();
}

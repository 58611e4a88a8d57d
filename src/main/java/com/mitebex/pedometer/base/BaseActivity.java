package com.mitebex.pedometer.base;

import android.support.v4.app.FragmentActivity;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 是否允许滑动返回; 本应用的页面没有滑动返回, 不做处理
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}

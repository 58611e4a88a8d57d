/*
 * PagerAdapter whose pages are ready-made View objects from a list, optionally with titles. Each
 * View is returned from instantiateItem as its own key, so isViewFromObject compares identity and
 * destroyItem removes that same View.
 */
package com.mitebex.pedometer.common;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View为页面的ViewPager适配器, 可带页面标题
 */
public class BaseViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;

    public BaseViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    public BaseViewPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can still be attached to an earlier container, and adding a child that already
        // has a parent throws, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles list gives a null title; when one is given it must be at least as long as
        // views, or get throws.
        return titles == null ? null : titles.get(position);
    }
}

/*
 * Presenter for the house screen, adding nothing to the base implementation.
 */
package com.mitebex.pedometer.model.home.house;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class HousePresenter extends BasePresenterImpl<HouseContract.View> implements HouseContract.Presenter {
}

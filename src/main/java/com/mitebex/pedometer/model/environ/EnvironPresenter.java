/*
 * Presenter for the location screen, with all its behaviour inherited from BasePresenterImpl.
 */
package com.mitebex.pedometer.model.environ;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class EnvironPresenter extends BasePresenterImpl<EnvironContract.View> implements EnvironContract.Presenter {
}

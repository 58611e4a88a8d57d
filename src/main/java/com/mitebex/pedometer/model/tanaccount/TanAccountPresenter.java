/*
 * Presenter for the carbon account screen, adding nothing to its base implementation.
 */
package com.mitebex.pedometer.model.tanaccount;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class TanAccountPresenter extends BasePresenterImpl<TanAccountContract.View> implements TanAccountContract.Presenter {
}

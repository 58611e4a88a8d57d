/*
 * Presenter with no behaviour of its own; the activity loads its data itself.
 */
package com.mitebex.pedometer.model.setptotanmoney;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class SetpToTanMoneyPresenter extends BasePresenterImpl<SetpToTanMoneyContract.View> implements SetpToTanMoneyContract.Presenter {
}

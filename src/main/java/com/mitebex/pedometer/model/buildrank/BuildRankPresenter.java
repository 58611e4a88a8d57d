/*
 * Adds nothing to the base presenter; all of its behaviour comes from BasePresenterImpl.
 */
package com.mitebex.pedometer.model.buildrank;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class BuildRankPresenter extends BasePresenterImpl<BuildRankContract.View> implements BuildRankContract.Presenter {
}

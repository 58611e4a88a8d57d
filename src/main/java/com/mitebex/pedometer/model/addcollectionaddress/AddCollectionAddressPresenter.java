package com.mitebex.pedometer.model.addcollectionaddress;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

/**
 * Presenter that declares no members of its own, so all its behaviour comes from BasePresenterImpl
 * bound to the contract's View.
 */
public class AddCollectionAddressPresenter extends BasePresenterImpl<AddCollectionAddressContract.View>
        implements AddCollectionAddressContract.Presenter{
}

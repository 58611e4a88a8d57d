/*
 * Builds the pull-to-refresh list for income and expense records and hands the data to
 * IncomeExpenditureAdapter. init inflates the layout and installs CustomerPtrHeader. The owner
 * then supplies the pull callbacks through setUIHandler, pushes records with setData, and ends
 * each pull with ptrComplete. setAdapterView discards the adapter so the next setData starts a
 * fresh one.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.entity.IncomeExpenditureEntity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeExpenditureView extends BaseView {
    private ListView mListview;
    private PtrClassicFrameLayout pullFrameLayout;
    private List<IncomeExpenditureEntity> listBeen;
    private IncomeExpenditureAdapter adapter;

    public IncomeExpenditureView(Activity context, Bundle savedInstanceState, Handler mHandler) {
        super(context, savedInstanceState, mHandler);
    }

    @Override
    public void init() {
        mView = View.inflate(mContext, R.layout.view_ptr_lsitview, null);
        mListview=(ListView) mView.findViewById(R.id.activity_incomeexpenditure_listview);
        pullFrameLayout= (PtrClassicFrameLayout) mView.findViewById(R.id.activity_incomeexpenditure_ptr);
        CustomerPtrHeader header = new CustomerPtrHeader(mContext);
        // The header serves both as the view drawn during a pull and as a UI handler, so it
        // receives pull progress and state changes.
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
    }

    @Override
    public void setListener() {}

    @Override
    public void fillData() {}

    @Override
    public void showNoData() {}

    @Override
    public void showNoNet() {}

    @Override
    public void showLoading() {}

    @Override
    public void closeLoading() {}

    @Override
    public void closeNoData() {}

    @Override
    public void closeNoNet() {}

    /**
     * The first call builds the adapter around listBeens, and later calls only notify it. The
     * adapter therefore keeps reading the list it was built with, so new records must go into that
     * same list unless setAdapterView was called first.
     */
    public void setData(List<IncomeExpenditureEntity> listBeens) {
        listBeen = listBeens;
        if (adapter == null) {
            adapter = new IncomeExpenditureAdapter(listBeens,mContext);
            mListview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        mListview.invalidate();
    }

    public void setAdapterView(){
        // Dropping the adapter makes the next setData build a new one around the list it is given,
        // with an empty notLines of its own.
        adapter=null;
    }

    public void setUIHandler(PtrHandler2 uiHandler){
        // Supplies the callbacks the pull layout uses to check whether a pull may start and to
        // begin loading.
        pullFrameLayout.setPtrHandler(uiHandler);
    }


    public void ptrComplete(){
        // Must be called after each load finishes, or the header stays in its refreshing state.
        pullFrameLayout.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(String entity) {

    }
}

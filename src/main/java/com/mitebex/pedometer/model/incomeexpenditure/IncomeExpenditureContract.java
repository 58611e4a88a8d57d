/*
 * Pairs the income and expense screen's view and presenter: the presenter fetches one page of
 * records for a type pair, and the view toggles a dialog and receives the response.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class IncomeExpenditureContract {
    interface View extends BaseView {
        void updateData(final IncomeExpenditureRspEntity responseObject);

        void showDialog();

        void closeDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getTypeData(String[] type, int pageIndex);
    }
}

/*
 * Declares empty view and presenter contracts for the PDF reader, adding nothing to BaseView and
 * BasePresenter.
 */
package com.mitebex.pedometer.model.pdfread;

import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class PDFReadContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}

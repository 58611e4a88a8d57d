/*
 * Presenter for the PDF reader; it adds nothing to BasePresenterImpl.
 */
package com.mitebex.pedometer.model.pdfread;

import com.mitebex.pedometer.mvp.BasePresenterImpl;

public class PDFReadPresenter extends BasePresenterImpl<PDFReadContract.View> implements PDFReadContract.Presenter {
}

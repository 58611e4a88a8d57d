// Stand-in for joanzapata's android-pdfview (com.joanzapata.pdfview), not served here.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}

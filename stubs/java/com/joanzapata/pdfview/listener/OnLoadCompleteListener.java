// Stand-in for joanzapata's android-pdfview (com.joanzapata.pdfview), not served here.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}

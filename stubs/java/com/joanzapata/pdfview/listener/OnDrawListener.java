// Stand-in for joanzapata's android-pdfview (com.joanzapata.pdfview), not served here.
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}

/*
 * Opens the report reader through JumpTools with a report path under HOST and checks the file kept
 * in OneConstant.DDHj_Path_File. A first open downloads the file and shows its pages, and a second
 * open reuses the file. A failed download leaves no file behind and shows a toast instead.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;

import com.joanzapata.pdfview.PDFView;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.OneConstant;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.model.pdfread.PDFReadActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The report reader (PDFReadActivity): the report downloaded into the app's folder once, then shown.
 */
public class ReportReaderTest extends OrderTestCase {

    private static PDFView read(String name) {
        Activity host = host();
        JumpTools.toPDFReadActivity(host, ServiceConfig.HOST + "/files/report/" + name);
        return (PDFView) next(host, PDFReadActivity.class).findViewById(R.id.activity_pdfread_view);
    }

    @Test
    public void theReportIsDownloadedOnceThenShown() {
        File file = new File(OneConstant.DDHj_Path_File, "LV0001P.pdf");
        // Deleting the file first forces the first open to download it. The unchanged lastModified
        // after the second open shows that the file was not written again.
        file.delete();
        PDFView first = read("LV0001P.pdf");
        waitFor(() -> first.getPageCount() == 2);
        assertTrue(file.isFile());
        long saved = file.lastModified();
        assertEquals(2, read("LV0001P.pdf").getPageCount());
        assertEquals(saved, file.lastModified());
    }

    @Test
    public void aFailedDownloadShowsItsMessage() {
        // This name's download fails, so the view stays empty and no partial file is left in the
        // folder.
        PDFView view = read("LV9999.pdf");
        waitFor(() -> "报告下载失败".equals(toast()));
        assertEquals(0, view.getPageCount());
        assertFalse(new File(OneConstant.DDHj_Path_File, "LV9999.pdf").exists());
    }
}

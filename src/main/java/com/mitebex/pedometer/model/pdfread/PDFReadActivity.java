/*
 * Shows a PDF named by the "path" intent extra. It takes the text after the last slash as the file
 * name and looks for that file under DDHj_Path_File. An existing file is rendered at once.
 * Otherwise a "下载中..." dialog is shown and DownloadUtil fetches the file into that folder. The
 * listener renders the file on success and, on failure or error, closes the dialog and shows a
 * toast. The activity is passed to PDFView as page-change, load and draw listener, but those
 * callbacks, like the loading and no-net hooks, do nothing here.
 */
package com.mitebex.pedometer.model.pdfread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.view.View;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.OneConstant;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.DownloadUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.view.toast.ToastUtils;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PDFReadActivity extends MVPBaseActivity<PDFReadContract.View, PDFReadPresenter> implements PDFReadContract.View, OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    private Activity mActivity;
    private ProgressDialog dialog;

    private PDFView mPdfView;

    @Override
    protected void setUpView() {
        mActivity = this;
        mPdfView = (PDFView) findViewById(R.id.activity_pdfread_view);
        dialog = ProgressDialogUtils.getProgressDialog("下载中...", mActivity, true);
    }

    @Override
    protected void fillData() {
        String path = getIntent().getStringExtra("path");
        checkFileExits(path);
    }

    /**
     * 检查文件是否存在
     * 存在直接显示，否则下载
     **/
    private void checkFileExits(String path) {
        // For "a/b/report.pdf" the last slash is at 3, so fileName becomes "report.pdf". A path
        // without a slash gives -1 and keeps the whole string.
        int index = path.lastIndexOf("/");
        String fileName = path.substring(index + 1, path.length());
        // The local copy is found by file name alone, so any file with that name already in the
        // folder is shown without downloading.
        String filePath = OneConstant.DDHj_Path_File + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            displayFromFile(file);
        } else {
            // Closed by each download callback except onDownloading.
            dialog.show();
            // Downloads into the same folder and name that were checked above, so the next visit
            // finds the file.
            DownloadUtil.get().download(downloadListener, path, OneConstant.DDHj_Path_File, fileName);
        }
    }

    private void displayFromFile(File file) {
        // Pages are swiped horizontally because swipeVertical is false, and the minimap is hidden.
        mPdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_pdfread;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void closeNoNet() {

    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {

    }

    /**
     * 隐藏加载
     */
    @Override
    public void closeLoading() {

    }

    /**
     * Created as a field initializer, so it exists before fillData can start a download.
     */
    DownloadUtil.OnDownloadListener downloadListener = new DownloadUtil.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(File file) {
            // Renders before closing the dialog.
            displayFromFile(file);
            ProgressDialogUtils.CloseProgressDialog(dialog);
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            // Failure and error both close the dialog but show different messages.
            ProgressDialogUtils.CloseProgressDialog(dialog);
            ToastUtils.showToast(mActivity, Utils.getString(mActivity, R.string.down_filed));
        }

        @Override
        public void onDownloadError() {
            ProgressDialogUtils.CloseProgressDialog(dialog);
            ToastUtils.showToast(mActivity, Utils.getString(mActivity, R.string.down_error));
        }
    };

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}

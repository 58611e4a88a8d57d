/*
 * Shows the payment-success page for two flows, chosen by the "pageType" intent extra: 0 for a
 * report purchase and 1 for a top-up. fillData reads the order code and page type, passes a
 * PaySuccessEntity built from them to EntityUtils, and relabels the action button for top-ups. In
 * report mode the action button asks the presenter for the report path. The presenter's callback
 * getPahtSuccess then opens the PDF reader and closes this page. In top-up mode the button only
 * closes the page.
 */
package com.mitebex.pedometer.model.paysuccess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;

/**
 * 支付成功Activity。包含美客报告和美健圈充值成功
 **/
public class PaySuccessActivity extends MVPBaseActivity<PaySuccessContract.View, PaySuccessPresenter> implements PaySuccessContract.View {

    private ImageView title_white_back;
    private TextView title_name;
    private TextView read_report;
    private Activity mActivity;
    private ProgressDialog dialog;

    private String orderCode = "";
    /**
     * Overwritten in fillData, so this 0 only holds before fillData runs.
     */
    private int pageType = 0;//pageType1:代表进入充值成功页面的，pageType0:代表进入报告成功页面的

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.pay_success));
        read_report = (TextView) findViewById(R.id.activity_pay_success_readreport);
        // showLoading and closeLoading reuse this one dialog, so it must exist before the
        // presenter's first request.
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", mActivity, true);
    }

    @Override
    protected void fillData() {
        orderCode = getIntent().getStringExtra("orderCode");//默认从报告页面跳转过来的
        // A missing extra gives 1, the top-up mode, so only an explicit 0 selects report mode.
        pageType = getIntent().getIntExtra("pageType", 1);//充值跳转过来的
        // The entity is built from true and the page type read on the line above.
        EntityUtils.send2GetPaySuccessEntity(new PaySuccessEntity(true, pageType));
        if (pageType == 1) {
            read_report.setText(Utils.getString(mActivity, R.string.rechareg_success));
        }
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        read_report.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_pay_success_readreport:
                // The report path comes back asynchronously through getPahtSuccess, not as a
                // return value.
                if (pageType == 0) {
                    mPresenter.getReportPath(orderCode);
                } else {
                    mActivity.finish();
                }
                break;
        }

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
        dialog.show();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    /**
     * 获取路径成功
     *
     * @param path
     */
    @Override
    public void getPahtSuccess(String path) {
        // Finishing after starting the reader means pressing back from the reader skips this page.
        JumpTools.toPDFReadActivity(mActivity, path);
        mActivity.finish();
    }
}

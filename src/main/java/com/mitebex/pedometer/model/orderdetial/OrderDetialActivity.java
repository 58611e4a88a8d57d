/*
 * Shows one order passed in through the launching intent, and offers the actions that fit the
 * order's status. setUpView binds every view; fillData reads the order and calls setData, which
 * fills the text, amounts, pay method and picture, and uses initStatus to pick which action
 * buttons are visible. setData uses the bound views, so it must run after setUpView. Cancel and
 * delete each ask for confirmation first and then go to the presenter. The screen closes itself
 * when it receives a successful order-status-change event or a successful pay event of type 0.
 */
package com.mitebex.pedometer.model.orderdetial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.evenentity.OrderStatusChangeEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.mitebex.pedometer.utils.ShareUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.view.PriceTextView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the MVP view and the click listener for the title back button and every action
 * button.
 */
public class OrderDetialActivity extends MVPBaseActivity<OrderDetialContract.View, OrderDetialPresenter> implements OrderDetialContract.View {
    private Activity mActivity;
    private ImageView title_white_back;
    private TextView title_name;
    private ImageView order_icon;
    private TextView order_code;
    private TextView order_title;
    private TextView grade;
    private PriceTextView order_price;
    private TextView order_level;
    private TextView order_payway;
    private TextView order_create_time;
    private RelativeLayout order_status_read;
    private RelativeLayout order_status_cancle;
    private RelativeLayout order_status_share;
    private RelativeLayout order_status_deleate;
    private RelativeLayout order_status_paynow;
    private RelativeLayout order_status_update;
    private PriceTextView order_total_price;
    private PriceTextView order_diandian_money;
    private TextView order_diandian_money_status;
    private TextView order_diandian_money_jian;
    private PriceTextView order_real_pay;
    /**
     * The order being shown. It is set only by fillData, and every action in onClick reads it.
     */
    private OrderListRspEntity.RepListBean repListBean;
    private TextView order_status;

    @Override
    protected void setUpView() {
        // Stored so the dialog listeners and callbacks below can reach the activity without
        // needing OrderDetialActivity.this.
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.order_detial));
        order_code = (TextView) findViewById(R.id.activity_order_detial_ordercodes);
        order_status = (TextView) findViewById(R.id.activity_order_detial_orderstatus);
        order_icon = (ImageView) findViewById(R.id.activity_order_detial_icon);
        order_title = (TextView) findViewById(R.id.activity_order_detial_title);
        grade = (TextView) findViewById(R.id.activity_order_detial_grade);
        order_price = (PriceTextView) findViewById(R.id.activity_order_detial_price);
        order_level = (TextView) findViewById(R.id.activity_order_detial_level);
        order_payway = (TextView) findViewById(R.id.activity_order_detial_payway);

        order_total_price = (PriceTextView) findViewById(R.id.activity_order_detial_total_price);
        order_diandian_money = (PriceTextView) findViewById(R.id.activity_order_detial_total_diandianprice);
        order_diandian_money_status = (TextView) findViewById(R.id.activity_order_detial_total_diandianprice_status);
        order_diandian_money_jian = (TextView) findViewById(R.id.activity_order_detial_total_diandianprice_jian);

        order_real_pay = (PriceTextView) findViewById(R.id.activity_order_detial_real_pay);
        order_create_time = (TextView) findViewById(R.id.activity_order_detial_time);

        order_status_read = (RelativeLayout) findViewById(R.id.activity_order_detial_status_read);
        order_status_cancle = (RelativeLayout) findViewById(R.id.activity_order_detial_status_cancle);
        order_status_share = (RelativeLayout) findViewById(R.id.activity_order_detial_status_share);
        order_status_deleate = (RelativeLayout) findViewById(R.id.activity_order_detial_status_delete);
        order_status_paynow = (RelativeLayout) findViewById(R.id.activity_order_detial_status_paynow);

        order_status_update = (RelativeLayout) findViewById(R.id.activity_order_detial_status_update);
    }

    /**
     * Sends each click on to its action by view id. Ids that are not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_order_detial_status_cancle:
                // Cancelling is sent to the presenter only after the user presses the positive
                // button. The negative button just closes the dialog.
                new AlertDialog(mActivity).builder()
                        .setMsg(Utils.getString(mActivity, R.string.real_cancle_order))
                        .setPositiveButton(Utils.getString(mActivity, R.string.positive_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.orderCancle(repListBean);
                            }
                        })
                        .setNegativeButton(Utils.getString(mActivity, R.string.negative_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            case R.id.activity_order_detial_status_share:
                // The title is passed twice, once as the share title and once in a later argument
                // position, along with the picture and the short report text.
                ShareUtils.openShare(mActivity,
                        repListBean.getTitle(),
                        repListBean.getPic(),
                        repListBean.getTitle(),
                        repListBean.getReportSimplification()
                );
                break;
            case R.id.activity_order_detial_status_read:

                // Opens the full report in the PDF reader screen.
                JumpTools.toPDFReadActivity(mActivity, repListBean.getReportFull());
                break;
            case R.id.activity_order_detial_status_update:
                OrderListRspEntity.RepListBean.ReportUpdateBean _updateReport = repListBean.getReportUpdate();
                // If there is no update report, or its address is empty, the button does nothing.
                if (_updateReport != null && !TextUtils.isEmpty(_updateReport.getAddress())) { //地址不为空  才跳转
                    // Builds the building-detail request from the update report's position, city,
                    // address and lp code, plus a fixed value of 2000.
                    BuildDetialEntity _detialEntity = new BuildDetialEntity(_updateReport.getPosition(), _updateReport.getCity(), _updateReport.getAddress(), 2000, _updateReport.getLpCode());
                    JumpTools.toBuildDetialActivity(mActivity, _detialEntity);
                }
                break;
            case R.id.activity_order_detial_status_delete:
                new AlertDialog(mActivity).builder()
                        .setMsg(Utils.getString(mActivity, R.string.real_del_order))
                        .setPositiveButton(Utils.getString(mActivity, R.string.positive_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.orderDel(repListBean);
                            }
                        })
                        .setNegativeButton(Utils.getString(mActivity, R.string.negative_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            case R.id.activity_order_detial_status_paynow:
                // Starts payment using the order code and the pay code stored on the order.
                BusinessUtils.getPayParams(mActivity, repListBean.getCode(), repListBean.getPayCode());
                break;
        }
    }

    /**
     * 订单状态  0:待付款 1、2:已付款  3:已取消
     */
    private void initStatus(int status) {
        // Each branch sets the status text and the visibility of the buttons. A status outside 0
        // to 3 leaves the text and every button as the layout left them.
        if (status == 0) {//待付款
            order_status.setText("待付款");
            order_status_share.setVisibility(View.GONE);
            order_status_read.setVisibility(View.GONE);
            order_status_cancle.setVisibility(View.VISIBLE);//取消订单按钮显示
            order_status_paynow.setVisibility(View.VISIBLE);//立即付款按钮显示
            order_status_deleate.setVisibility(View.GONE);
            order_status_update.setVisibility(View.GONE);
        } else if (status == 1 || status == 2) {//已付款

            order_status.setText("已付款");
            order_status_share.setVisibility(View.VISIBLE);

            // The update button appears only when the paid order has an update report with a
            // non-empty lp code.
            if (repListBean.getReportUpdate() != null && !TextUtils.isEmpty(repListBean.getReportUpdate().getLpCode())) {
                order_status_update.setVisibility(View.VISIBLE);
            } else {
                order_status_update.setVisibility(View.GONE);
            }

            order_status_read.setVisibility(View.VISIBLE);
            order_status_paynow.setVisibility(View.GONE);
            order_status_deleate.setVisibility(View.GONE);
        } else if (status == 3) { //已取消
            order_status.setText("已取消");
            order_status_share.setVisibility(View.GONE);
            order_status_read.setVisibility(View.GONE);
            order_status_cancle.setVisibility(View.GONE);
            order_status_paynow.setVisibility(View.GONE);
            order_status_deleate.setVisibility(View.VISIBLE);
            order_status_update.setVisibility(View.GONE);
        }
    }

    /**
     * 设置金额
     */
    private void setMoney(double payPrice, double diandianMoney) { //实付金额 //点点币 (抵减后的实际支付价格)
        // The amount is turned into text by string concatenation, so 12.0 is shown as "12.0".
        order_real_pay.setTextContent(payPrice + "");
        // When the deduction is exactly 0, its amount view and both of its label views are hidden.
        // Otherwise only the amount text is set, and nothing is shown again here.
        if (diandianMoney == 0) {
            order_diandian_money.setVisibility(View.GONE);
            order_diandian_money_status.setVisibility(View.GONE);
            order_diandian_money_jian.setVisibility(View.GONE);
        } else {
            order_diandian_money.setTextContent(diandianMoney + "");
        }
    }

    @Override
    protected void fillData() {
        // The order comes from a bundle stored under the extra "bundle", under the key
        // "repListBean". If that bundle is missing, nothing is filled in and repListBean stays
        // null.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            repListBean = bundle.getParcelable("repListBean");
            setData();
        }
    }

    public void setData() {
        if (repListBean != null) {
            order_code.setText(repListBean.getCode());
            order_title.setText(repListBean.getTitle());
            // The grade field is always cleared and never filled.
            grade.setText("");
            // initStatus reads repListBean, so it is called only inside this null check.
            initStatus(repListBean.getStatus());
            order_level.setText(repListBean.getLevelName());
            // Builds the pay-method text. A non-zero carbon amount adds "碳币" first, and each of
            // the two known pay codes adds its own label, prefixed with "+" only when something is
            // already there. For example, a carbon amount of 5 with the second pay code gives
            // "碳币+微信". Any other pay code adds nothing.
            StringBuilder str = new StringBuilder();
            if (repListBean.getCarbonMoney() != 0) {
                str.append("碳币");
            }
            if (!TextUtils.isEmpty(repListBean.getPayCode())) {
                if ("449746280003".equals(repListBean.getPayCode())) {
                    if (TextUtils.isEmpty(str)) {
                        str.append("支付宝");
                    } else {
                        str.append("+支付宝");
                    }
                } else if ("449746280005".equals(repListBean.getPayCode())) {
                    if (TextUtils.isEmpty(str)) {
                        str.append("微信");
                    } else {
                        str.append("+微信");
                    }

                }
            }
            order_payway.setText(str.toString());
            // The same real price fills both the item price and the total price.
            order_price.setTextContent(repListBean.getRealPrice());
            order_total_price.setTextContent(repListBean.getRealPrice());
            // The carbon amount is used as the deduction shown in setMoney, so a zero carbon
            // amount hides that row.
            setMoney(repListBean.getPayPrice(), repListBean.getCarbonMoney());
            order_create_time.setText(repListBean.getUpdateTime());
            // Loads the order picture, with pic_default_details as the placeholder.
            ImageLoadManager.getInstance().getFrame().loadImage(mActivity, repListBean.getPic(), order_icon, R.mipmap.pic_default_details);
        }
    }

    @Override
    protected void setListener() {
        // All six action buttons share one listener, and onClick picks the action by view id.
        order_status_share.setOnClickListener(this);
        order_status_read.setOnClickListener(this);
        order_status_cancle.setOnClickListener(this);
        order_status_paynow.setOnClickListener(this);
        order_status_deleate.setOnClickListener(this);
        order_status_update.setOnClickListener(this);
        title_white_back.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_order_detial;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can finish any share flow started by
        // ShareUtils.openShare.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The loading, no-data and no-network hooks from the view contract do nothing on this screen.
     */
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

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Runs on the main thread. A successful pay event closes this screen only when its type is 0;
     * other types leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySuccessEntity(PaySuccessEntity entity) {
        if (entity != null && entity.isPaySuccess()) { // 购买成功
            if (entity.getType() == 0) {
                mActivity.finish();
            }
        }
    }

    /**
     * Runs on the main thread. A successful cancel or delete in the presenter creates an
     * OrderStatusChangeEntity(true); when this screen receives such an event, it closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderStatusChangeEntity(OrderStatusChangeEntity entity) {
        if (entity != null && entity.isChange()) {
            mActivity.finish();
        }
    }
}

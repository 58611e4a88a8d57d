/*
 * Lets the user buy one of six fixed coin amounts and pay through the alipay_rl or wechat_rl row.
 * Picking an amount while online highlights it and asks the presenter to convert it to a price.
 * The price comes back through showPrice and is kept in payPrice. The pay button creates an order
 * from payPrice, the amount and the selected row's channel code. orderCreateSuccess stores the
 * order code and requests payment parameters for that channel, and realPay adds the order code and
 * starts the online payment. Each step reads the channel from whichever row is selected at that
 * moment.
 */
package com.mitebex.pedometer.model.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.view.PriceTextView;

/**
 * 美币充值页面
 **/
public class RechargeActivity extends MVPBaseActivity<RechargeContract.View, RechargePresenter> implements RechargeContract.View {
    private Activity mActivity;

    private RelativeLayout money_10;
    private RelativeLayout money_20;
    private RelativeLayout money_50;
    private RelativeLayout money_100;
    private RelativeLayout money_200;
    private RelativeLayout money_500;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private RelativeLayout alipay_rl;
    private RelativeLayout wechat_rl;
    private PriceTextView pay_now;

    /**
     * Indexes 0 to 5 match the cases in setSelect and the item ids in onClick.
     */
    private Integer[] moneys;
    private PriceTextView pay_prce;
    /**
     * 10 is past the last index (5), so it means no amount has been selected yet. The pay button
     * and the retry button both test for it.
     */
    private int currIndex = 10;
    private TextView title_name;
    private ImageView title_white_back;
    private ProgressDialog dialog;

    private String orderCode = "";
    /**
     * Stays empty until the first showPrice callback.
     */
    private String payPrice = "";

    private RelativeLayout nonet;
    private TextView nonet_click;//无网时点击重试

    @Override
    protected void setUpView() {
        mActivity = this;
        moneys = new Integer[]{10, 20, 50, 100, 200, 500};
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.recharge));

        money_10 = (RelativeLayout) findViewById(R.id.activity_order_pay_10);
        money_20 = (RelativeLayout) findViewById(R.id.activity_order_pay_20);
        money_50 = (RelativeLayout) findViewById(R.id.activity_order_pay_50);
        money_100 = (RelativeLayout) findViewById(R.id.activity_order_pay_100);
        money_200 = (RelativeLayout) findViewById(R.id.activity_order_pay_200);
        money_500 = (RelativeLayout) findViewById(R.id.activity_order_pay_500);
        line1 = findViewById(R.id.activity_order_pay_line1);
        line2 = findViewById(R.id.activity_order_pay_line2);
        line3 = findViewById(R.id.activity_order_pay_line3);
        line4 = findViewById(R.id.activity_order_pay_line4);
        line5 = findViewById(R.id.activity_order_pay_line5);
        alipay_rl = (RelativeLayout) findViewById(R.id.activity_order_pay_alipay);
        wechat_rl = (RelativeLayout) findViewById(R.id.activity_order_pay_wechat);
        pay_now = (PriceTextView) findViewById(R.id.activity_order_pay_now);
        pay_prce = (PriceTextView) findViewById(R.id.activity_order_pay_price);
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", mActivity, true);
        nonet = (RelativeLayout) findViewById(R.id.nonet);
        nonet_click = (TextView) findViewById(R.id.no_net_click);
        // Works on the first call because currIndex is 10. When offline, the no-net overlay shows
        // and currIndex stays 10.
        setSelect(0);
        // Makes alipay_rl the default channel.
        alipay_rl.setSelected(true);
    }

    /*设置选择的6个选项*/
    public void setSelect(int index) {
        // The network is checked on every pick. Offline, the overlay is shown and the current
        // selection is kept.
        if (NetUtil.checkNetWork(mActivity)) {
            closeNoNet();
            // Picking the amount already selected sends no second exchange request.
            if (index != currIndex) {
                clearSelect();
                currIndex = index;
                // For index 3 this sends "100".
                mPresenter.exchangeMoney(moneys[currIndex] + "");//兑换成人民币
                switch (index) {
                    case 0:
                        // Each pick hides one divider, and clearSelect shows all five again before
                        // the next pick.
                        line1.setVisibility(View.GONE);
                        money_10.setSelected(true);
                        break;
                    case 1:
                        line2.setVisibility(View.GONE);
                        money_20.setSelected(true);
                        break;
                    case 2:
                        line3.setVisibility(View.GONE);
                        money_50.setSelected(true);
                        break;
                    case 3:
                        // Index 3 is the only pick that hides no divider.
                        money_100.setSelected(true);
                        break;
                    case 4:
                        line4.setVisibility(View.GONE);
                        money_200.setSelected(true);
                        break;
                    case 5:
                        line5.setVisibility(View.GONE);
                        money_500.setSelected(true);
                        break;
                }

            }
        } else {
            showNoNet();
        }
    }

    /*清除选择的6个选项*/
    public void clearSelect() {
        money_10.setSelected(false);
        money_20.setSelected(false);
        money_50.setSelected(false);
        money_100.setSelected(false);
        money_200.setSelected(false);
        money_500.setSelected(false);
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        line3.setVisibility(View.VISIBLE);
        line4.setVisibility(View.VISIBLE);
        line5.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_order_pay_alipay://点击支付宝
                clearPaySelect();
                alipay_rl.setSelected(true);
                break;
            case R.id.activity_order_pay_wechat://点击微信
                clearPaySelect();
                wechat_rl.setSelected(true);
                break;
            case R.id.activity_order_pay_now:
                //尚未选中任何金额（如无网时进入）
                if (currIndex >= moneys.length) {
                    break;
                }
                // The same row check is repeated in getPayParams and realPay, so switching rows
                // mid-flow changes the channel for the later steps.
                if (alipay_rl.isSelected()) {
                    mPresenter.createOrder(payPrice, moneys[currIndex] + "", "449746280003");
                } else {
                    mPresenter.createOrder(payPrice, moneys[currIndex] + "", "449746280005");
                }
                break;
            case R.id.activity_order_pay_10:
                setSelect(0);
                break;
            case R.id.activity_order_pay_20:
                setSelect(1);
                break;
            case R.id.activity_order_pay_50:
                setSelect(2);
                break;
            case R.id.activity_order_pay_100:
                setSelect(3);
                break;

            case R.id.activity_order_pay_200:
                setSelect(4);
                break;
            case R.id.activity_order_pay_500:
                setSelect(5);
                break;
            case R.id.no_net_click:
                // With no amount yet picked this retries index 0. Otherwise setSelect gets the
                // current index, which only hides the overlay when back online, since equal
                // indexes skip the exchange.
                if (currIndex == 10) {
                    setSelect(0);
                } else {
                    setSelect(currIndex);
                }
                break;
        }
    }

    /**
     * 创建订单成功
     *
     * @param orderCode
     */
    @Override
    public void orderCreateSuccess(String orderCode) {
        // Kept for realPay, which refuses to pay without it.
        this.orderCode = orderCode;
        getPayParams(orderCode);
    }

    /**
     * 创建支付流水号
     *
     * @param orderCode
     */
    private void getPayParams(String orderCode) {
        if (alipay_rl.isSelected()) {
            mPresenter.getPayParams(orderCode, "449746280003");
        } else {
            mPresenter.getPayParams(orderCode, "449746280005");
        }
    }

    /**
     * 得到支付参数后调起真实支付
     *
     * @param payParams
     */
    @Override
    public void realPay(PayParams payParams) {
        // Does nothing when there are no parameters or no order code yet.
        if (null == payParams || TextUtils.isEmpty(orderCode)) {
            return;
        }
        payParams.setOrderCode(orderCode);
        if (alipay_rl.isSelected()) {
            Utils.onlinePay(payParams, "449746280003", mActivity, 1);
        } else {
            Utils.onlinePay(payParams, "449746280005", mActivity, 1);
        }
    }

    /**
     * 美币兑换得到的价格
     *
     * @param price
     */
    @Override
    public void showPrice(String price) {
        // Kept for createOrder; a price of "10.00" shows as "支付：¥ 10.00 元".
        payPrice = price;
        pay_prce.setTextViewContent("支付：¥ " + price + " 元");
    }

    /**
     * Empty because setUpView already triggers the first price lookup through setSelect(0).
     */
    @Override
    protected void fillData() {
    }

    @Override
    protected void setListener() {
        money_10.setOnClickListener(this);
        money_20.setOnClickListener(this);
        money_50.setOnClickListener(this);
        money_100.setOnClickListener(this);
        money_200.setOnClickListener(this);
        money_500.setOnClickListener(this);
        alipay_rl.setOnClickListener(this);
        wechat_rl.setOnClickListener(this);
        pay_now.setOnClickListener(this);
        title_white_back.setOnClickListener(this);
        nonet_click.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_recharge;
    }

    public void clearPaySelect() {
        alipay_rl.setSelected(false);
        wechat_rl.setSelected(false);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void showNoNet() {
        // Covers the page until a retry finds a network.
        nonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }
}

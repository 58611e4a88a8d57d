/*
 * Drives an order confirmation screen for the level code passed in the intent. It loads a price
 * quote, lets the user offset part of the price with a balance (the "diandian" amount), choose
 * between two payment rows and pay. updateOrderView stores the quote and its first report. Every
 * later price change flows through setDiandianPrice into setPrice, which keeps payPrice, isZeroPay
 * and the payment rows in step. The pay button creates an order once, then requests pay
 * parameters, and realPay hands them to Utils.onlinePay; a PaySuccessEntity event of type 0 closes
 * the screen.
 */
package com.mitebex.pedometer.model.ordercomfirm;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.OrderCreateReqEntity;
import com.mitebex.pedometer.entity.response.OrderConifrmRspEntity;
import com.mitebex.pedometer.entity.response.OrderCreateRspEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.view.PriceTextView;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderComfirmActivity extends MVPBaseActivity<OrderComfirmContract.View,OrderComfirmPresenter> implements OrderComfirmContract.View {

    private OrderComfirmActivity mActivity;

    private double payPrice = 0;  //最终的支付金额

    private boolean isZeroPay = false;//是否为0元

    private ImageView icon;

    private TextView name;

    private PriceTextView real_price;

    private LinearLayout update_price_ll;

    private PriceTextView update_price;

    private TextView report_level;

    private PriceTextView diandian_price;

    private LinearLayout diandian_ll;

    private RelativeLayout diandian_price_edit_rl;

    private EditText diandian_price_edit;

    private RelativeLayout alipay_rl;

    private TextView alipay_text;

    private Drawable alipay_pay;

    private Drawable alipay_unpay;

    private RelativeLayout wechat_rl;

    private TextView wechat_text;

    private Drawable wechat_pay;

    private Drawable wechat_unpay;

    private SwitchButton switchButton;

    private PriceTextView pay_now;

    private TextView tan_price;

    private int currPayType = 0; //0-首次开通；1-升级

    private ProgressDialog dialog;

    private boolean isOrderCreated = false; //订单是否已经创建

    /**
     * Kept after creation so that a second tap on pay can reuse the order code without creating
     * another order.
     */
    private OrderCreateRspEntity createRspEntity;

    private OrderConifrmRspEntity orderConifrmRspEntity;

    /**
     * First entry of the quote's report list; it stays null until updateOrderView receives a
     * non-empty list, and while it is null the pay button does nothing.
     */
    private OrderConifrmRspEntity.ReportListBean reportListBean;

    /**
     * Cleared while setDiandianPrice writes into the edit field itself, so afterTextChanged
     * ignores that programmatic text and does not re-run the price logic on its own output.
     */
    private boolean isNeedWatch = true;

    private TextView title_name;

    private ImageView title_white_back;


    @Override
    protected int showLayoutView() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.order_confirm));
        icon = (ImageView) findViewById(R.id.activity_order_pic);
        name = (TextView) findViewById(R.id.activity_order_name);
        real_price = (PriceTextView) findViewById(R.id.activity_order_price);
        update_price_ll = (LinearLayout) findViewById(R.id.activity_order_update_price_ll);
        update_price = (PriceTextView) findViewById(R.id.activity_order_update_price);
        report_level = (TextView) findViewById(R.id.activity_order_report_level);

        diandian_price = (PriceTextView) findViewById(R.id.activity_order_ddprice);
        diandian_ll = (LinearLayout) findViewById(R.id.activity_order_diandian_ll);
        switchButton = (SwitchButton) findViewById(R.id.activity_order_ddprice_switchbutton);
        diandian_price_edit_rl = (RelativeLayout) findViewById(R.id.activity_order_ddprice_edit_rl);
        diandian_price_edit = (EditText) findViewById(R.id.activity_order_use_edit);
        alipay_rl = (RelativeLayout) findViewById(R.id.activity_order_pay_alipay);
        alipay_text = (TextView) findViewById(R.id.activity_order_pay_alipay_text);
        alipay_pay = getResources().getDrawable(R.mipmap.icon_pay_zfb);
        alipay_unpay = getResources().getDrawable(R.mipmap.icon_unpay_zfb);
        wechat_rl = (RelativeLayout) findViewById(R.id.activity_order_pay_wechat);
        wechat_text = (TextView) findViewById(R.id.activity_order_pay_wechat_text);
        wechat_pay = getResources().getDrawable(R.mipmap.icon_pay_wx);
        wechat_unpay = getResources().getDrawable(R.mipmap.icon_unpay_wx);
        pay_now = (PriceTextView) findViewById(R.id.activity_order_pay_now);
        tan_price = (TextView) findViewById(R.id.activity_order_tan_price);

        // The screen starts with the Alipay row selected and the balance switch on; the pay button
        // reads both states.
        alipay_rl.setSelected(true);
        switchButton.setChecked(true);
    }

    @Override
    protected void fillData() {
        // The dialog must exist before any presenter call, because doPost calls showLoading first
        // and showLoading uses the dialog directly.
        dialog = ProgressDialogUtils.getProgressDialog("加载中...",mActivity,true);
        String levleCode = getIntent().getStringExtra("levelCode");
        currPayType = getIntent().getIntExtra("type",0);
        // With no level code nothing is requested, so the quote fields stay null. Type 0 sends
        // "new" and any other type sends "update".
        if (!TextUtils.isEmpty(levleCode)) {
            if (currPayType == 0) {
                mPresenter.getOrderConfirm(levleCode,"new");
            } else {
                mPresenter.getOrderConfirm(levleCode,"update");
            }
        }
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        alipay_rl.setOnClickListener(this);
        wechat_rl.setOnClickListener(this);
        pay_now.setOnClickListener(this);
        diandian_price_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isNeedWatch) {
                    // Empty text or a lone "." count as zero, since Double.parseDouble would throw
                    // on either.
                    if (s.length() == 0 || ".".equals(s.toString())) {
                        setDiandianPrice(0);
                    } else if (s.length() > 0) {
                        if (s.toString().contains(".")) {
                            // keep at most two decimal places
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                // Example: "12.345" has its dot at index 2 and 6-1-2 = 3 digits
                                // after it, so it is cut to the first 2+3 = 5 characters, "12.34".
                                // setDiandianPrice then writes the truncated value back into the
                                // field.
                                CharSequence priceText = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                afterTextChanges(Double.parseDouble(priceText.toString()));
                            } else {
                                   afterTextChanges(Double.parseDouble(s.toString()));
                            }
                        } else {
                           afterTextChanges(Double.parseDouble(s.toString()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Caps the typed amount at the available balance from the quote: with getCarbonMoney() 50,
     * typing 80 applies 50 and typing 30 applies 30. It needs updateOrderView to have stored the
     * quote first.
     */
    private void afterTextChanges(double diandianPrice) {
        if (orderConifrmRspEntity.getCarbonMoney() > diandianPrice) {
            setDiandianPrice(diandianPrice);
        } else {
            setDiandianPrice(orderConifrmRspEntity.getCarbonMoney());
        }
    }

    @Override
    public void onClick(View v) {
        Utils.HideKeyboard(v);
        switch (v.getId()) {
            case R.id.tittle_white_back:
                finish();
                break;
            case R.id.activity_order_ddprice_switchbutton:
                // Branches on the current state and sets the opposite one itself. Turning it off
                // charges the full payMoney and hides the edit row; turning it on reapplies the
                // whole balance through setDiandianPrice.
                if (switchButton.isChecked()) {
                    switchButton.setChecked(false);
                    setPrice(orderConifrmRspEntity.getPayMoney());
                    diandian_price_edit_rl.setVisibility(View.GONE);
                } else {
                    switchButton.setChecked(true);//开
                    setDiandianPrice(orderConifrmRspEntity.getCarbonMoney());
                    diandian_price_edit_rl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_order_pay_alipay:
                clearSelect();
                alipay_rl.setSelected(true);
                break;
            case R.id.activity_order_pay_wechat:
                clearSelect();
                wechat_rl.setSelected(true);
                break;
            case R.id.activity_order_pay_now:
                if (reportListBean == null) {  //确认数据还没有加载到
                    break;
                }
                // Once an order exists, only pay parameters are fetched. setPrice clears
                // isOrderCreated, so any price change after creation makes the next tap create a
                // new order.
                if (!isOrderCreated) {
                    OrderCreateReqEntity reqEntity = new OrderCreateReqEntity();
                    reqEntity.setReportCode(reportListBean.getCode());  //报单编号
                    // With neither row selected, as in the zero-amount case, no pay code is set.
                    if (alipay_rl.isSelected()) {
                        reqEntity.setPayCode("449746280003");
                    } else if (wechat_rl.isSelected()) {
                        reqEntity.setPayCode("449746280005");
                    }
                    // The server gets both the full quoted amount and payPrice, which is the
                    // amount left after the balance deduction.
                    reqEntity.setCheckPayMoney(orderConifrmRspEntity.getPayMoney()); //真正需要支付的金额
                    reqEntity.setPayPrice(payPrice); //减去点点

                    // The balance amount is sent only when its row is visible and the switch is
                    // on; otherwise "0" is sent.
                    if (diandian_ll.isShown() && switchButton.isChecked()) {
                        reqEntity.setCarbonMoney(diandian_price.getText().toString());
                    } else {
                        reqEntity.setCarbonMoney("0");
                    }
                    reqEntity.setLpCode(reportListBean.getHousesCode());
                    // The buyer code and mobile come from the locally stored user record.
                    UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
                    reqEntity.setBuyerCode(infoBean.getUserCode());
                    reqEntity.setBuyerMobile(infoBean.getPhone());

                    mPresenter.getOrderCreate(reqEntity);
                } else {
                    getPayParams(createRspEntity);
                }
                break;
        }
    }

    @Override
    public void updateOrderView(OrderConifrmRspEntity orderConifrmRspEntity) {
        // Only the first report is used; a null or empty list leaves the screen and the stored
        // state unchanged.
        List<OrderConifrmRspEntity.ReportListBean> reportListBeans = orderConifrmRspEntity.getReportList();
        if (reportListBeans != null && reportListBeans.size() > 0) {
            OrderConifrmRspEntity.ReportListBean reportListBean = reportListBeans.get(0);
            this.reportListBean = reportListBean;
            this.orderConifrmRspEntity = orderConifrmRspEntity;
            ImageLoadManager.getInstance().getFrame().loadImage(mActivity, reportListBean.getPic(), icon);
            name.setText(reportListBean.getTitle());
            report_level.setText(reportListBean.getLevelName());
            if (orderConifrmRspEntity.getCarbonToMoneyRatio() != 0) {
                // Example: payMoney 10 with a ratio of 0.1 shows "(100碳币)". A ratio of 0 hides the
                // label instead of dividing by zero.
                tan_price.setText("(" + Utils.numFormat(orderConifrmRspEntity.getPayMoney() / orderConifrmRspEntity.getCarbonToMoneyRatio()) + "碳币)");
            } else {
                tan_price.setVisibility(View.GONE);
            }

            // The balance row appears only when the balance is positive and worth more than 0.01
            // in money. A balance of 50 at ratio 0.1 is worth 5, so the row shows; 0.05 at ratio
            // 0.1 is worth 0.005, so the row is hidden and the full amount is charged.
            if (orderConifrmRspEntity.getCarbonMoney() > 0 && orderConifrmRspEntity.getCarbonToMoneyRatio() * orderConifrmRspEntity.getCarbonMoney() > 0.01) {
                diandian_ll.setVisibility(View.VISIBLE);
                setDiandianPrice(orderConifrmRspEntity.getCarbonMoney());
            } else {
                setPrice(orderConifrmRspEntity.getPayMoney());
                diandian_ll.setVisibility(View.GONE);
            }
            // For an upgrade (type 1), the report's own price is struck through and payMoney is
            // shown beside it as the upgrade price; otherwise payMoney is the only price.
            if (currPayType == 1) {
                update_price_ll.setVisibility(View.VISIBLE);
                real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                update_price.setTextContent("" + orderConifrmRspEntity.getPayMoney());
                real_price.setTextContent("" + orderConifrmRspEntity.getReportList().get(0).getPrice());
            } else {
                real_price.setTextContent("" + orderConifrmRspEntity.getPayMoney());
            }

        }
    }

    @Override
    public void oderCreateSuccess(OrderCreateRspEntity createRspEntity) {
        this.createRspEntity = createRspEntity;
        isOrderCreated = true;
        // A zero-amount order skips the payment step and goes straight to the success screen with
        // the new order code.
        if (isZeroPay) {
            JumpTools.toPaySuccessActivity(mActivity, createRspEntity.getCode(), 0);
        } else {
            getPayParams(createRspEntity);
        }
    }

    @Override
    public void realPay(PayParams payParams) {
        if (payParams != null && createRspEntity != null) {
            // The order code from creation replaces the one the presenter filled in from the pay
            // response.
            payParams.setOrderCode(createRspEntity.getCode());
            // Any state other than the Alipay row being selected sends the WeChat code, the same
            // rule getPayParams uses.
            if (alipay_rl.isSelected()) {
                Utils.onlinePay(payParams, "449746280003", mActivity, 0);
            } else {
                Utils.onlinePay(payParams, "449746280005", mActivity, 0);
            }
        }
    }

    /**
     * Picks the pay code by the same rule as realPay, so the fetched parameters and the launched
     * payment agree.
     */
    private void getPayParams (OrderCreateRspEntity createRspEntity) {
        if (alipay_rl.isSelected()) {
            mPresenter.getOrderPayParams(createRspEntity.getCode(), "449746280003");
        } else {
            mPresenter.getOrderPayParams(createRspEntity.getCode(), "449746280005");
        }
    }

    /**
     * Converts a balance amount to money with the quote's ratio, sets the remaining price and
     * echoes the amount back into the edit field. Example with payMoney 10 and ratio 0.1: a price
     * of 50 is worth 5, leaving 5 to pay. A price of 200 is worth 20, which exceeds 10, so the
     * amount is cut to 10/0.1 = 100 and the price becomes 0.
     */
    private void setDiandianPrice(double price) {
        double moneyRatio = orderConifrmRspEntity.getCarbonToMoneyRatio();
        double haveDDMoney = price * moneyRatio;
        double payMoney = orderConifrmRspEntity.getPayMoney();

        // A zero ratio makes the balance worth nothing, so the row is hidden and the full amount
        // is charged.
        if (moneyRatio == 0.0) {
            setPrice(payMoney);
            diandian_ll.setVisibility(View.GONE);
        } else if (haveDDMoney <= payMoney) { //不改变输入的结果
            isNeedWatch = false;
            diandian_price.setTextViewContent("" + price);
            diandian_price_edit.setText("" + Utils.numFormat(price));
            diandian_price_edit.setSelection(diandian_price_edit.getText().length());
            isNeedWatch = true;
            setPrice(payMoney - haveDDMoney);
        } else if (payMoney / moneyRatio < 0.01) {
            setPrice(payMoney);
            diandian_ll.setVisibility(View.GONE);
        } else {
            diandian_price.setTextViewContent("" + payMoney / moneyRatio);
            isNeedWatch = false;
            diandian_price_edit.setText((Utils.numFormat(payMoney / moneyRatio)));
            diandian_price_edit.setSelection(diandian_price_edit.getText().length());
            isNeedWatch = true;
            setPrice(0);
        }
    }

    /**
     * Sets payPrice and the pay button label in one place. It has three cases: exactly 0, strictly
     * between 0 and 0.01, and anything else.
     */
    private void setPrice(double price) {
        isOrderCreated = false;  //金额重新设定后，支付时按新金额重新下单
        // At a zero price, both payment rows are disabled, greyed, given their unpaid icons and
        // deselected. isZeroPay then makes order creation skip payment.
        if (price == 0) {
            alipay_rl.setEnabled(false);
            wechat_rl.setEnabled(false);
            alipay_text.setTextColor(getResources().getColor(R.color.color_999));
            wechat_text.setTextColor(getResources().getColor(R.color.color_999));
            alipay_unpay.setBounds(0, 0, alipay_unpay.getMinimumWidth(), alipay_unpay.getMinimumHeight());
            alipay_text.setCompoundDrawables(alipay_unpay, null, null, null);
            wechat_unpay.setBounds(0, 0, wechat_unpay.getMinimumWidth(), wechat_unpay.getMinimumHeight());
            wechat_text.setCompoundDrawables(wechat_unpay, null, null, null);
            clearSelect();
            isZeroPay = true;
            payPrice = price;
            pay_now.setTextContent(Utils.numFormat(price) + Utils.getString(mActivity, R.string.pay_now));
        } else if (price > 0 && price < 0.01) {
            // Amounts between 0 and 0.01 are rejected: the balance switch is turned off, the full
            // quoted amount is applied by calling setPrice again, and a toast is shown.
            switchButton.setChecked(false);
            setPrice(orderConifrmRspEntity.getPayMoney());
            diandian_price_edit_rl.setVisibility(View.GONE);
            Utils.HideKeyboard(diandian_price_edit_rl);
            ToastUtils.showToast(mActivity, "支付金额不能在0-0.01之间");
        } else {
            alipay_rl.setEnabled(true);
            wechat_rl.setEnabled(true);
            alipay_text.setTextColor(getResources().getColor(R.color.color_222));
            wechat_text.setTextColor(getResources().getColor(R.color.color_222));
            alipay_pay.setBounds(0, 0, alipay_pay.getMinimumWidth(), alipay_pay.getMinimumHeight());
            alipay_text.setCompoundDrawables(alipay_pay, null, null, null);
            wechat_pay.setBounds(0, 0, wechat_pay.getMinimumWidth(), wechat_pay.getMinimumHeight());
            wechat_text.setCompoundDrawables(wechat_pay, null, null, null);
            // Leaving the zero case, clearSelect has deselected both rows, so Alipay is selected
            // again to keep one payment row chosen.
            if (isZeroPay) {
                alipay_rl.setSelected(true);
                isZeroPay = false;
            }
            payPrice = price;
            pay_now.setTextContent(Utils.numFormat(price) + Utils.getString(mActivity, R.string.pay_now));
        }
    }

    public void clearSelect() {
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
    }

    @Override
    public void closeNoNet() {
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    /**
     * EventBus calls this on the main thread. A successful payment with type 0, the type this
     * screen passes to onlinePay, closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySuccessEntity(PaySuccessEntity entity) {
        if (entity != null) {
            if (entity.isPaySuccess()) {
                if (entity.getType() == 0) {
                    mActivity.finish();
                }
            }
        }
    }

}

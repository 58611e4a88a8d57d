/*
 * Buys building LP0001's basic report through OrderComfirmActivity under Robolectric and checks
 * the price, the coin deduction, the pay channels and the PaySuccessActivity that follows. confirm
 * logs a user in, optionally credits CarbonTargets coins, opens the screen through JumpTools and
 * waits for the building name to load. Pay outcomes are set in advance through the Alipay and
 * WeChat test hooks. The effect on the server (paid levels, coin balance, request counts) appears
 * only after noticeOfLastPayment, so the tests check it before and after that call.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.request.OrderListReqEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.model.ordercomfirm.OrderComfirmActivity;
import com.mitebex.pedometer.model.paysuccess.PaySuccessActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.Collections;

import standin.CarbonTargets;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a report (OrderComfirmActivity) and the pay-success screen (PaySuccessActivity).
 */
public class OrderConfirmTest extends OrderTestCase {

    /**
     * Set by confirm, so tests that need the paid levels or the balance must open the screen
     * through confirm.
     */
    private State.User user;

    /** The confirmation of the building LP0001's basic report, opened as the detail's buy button opens it. */
    private OrderComfirmActivity confirm(double coins) {
        user = login("13800000021");
        // With zero coins no ledger entry is added, and the coin row stays hidden.
        if (coins > 0) {
            CarbonTargets.addLedger(user, CarbonTargets.WALK, coins);
        }
        Activity host = host();
        JumpTools.toOrderConfirmActivity(host, "LV0001", 0);
        OrderComfirmActivity confirm = next(host, OrderComfirmActivity.class);
        // The building name arrives asynchronously; until it does, the price and coin fields may
        // not be filled.
        waitFor(() -> text(confirm, R.id.activity_order_name).equals("朝阳门小区"));
        return confirm;
    }

    @Test
    public void buyWithCoinsAndAlipayThenReadTheReportOncePaid() {
        OrderComfirmActivity confirm = confirm(30);
        assertEquals("基础版报告", text(confirm, R.id.activity_order_report_level));
        assertEquals("¥9.9", text(confirm, R.id.activity_order_price));
        assertEquals("30.00", text(confirm, R.id.activity_order_use_edit));
        // With a 30-coin balance the whole balance is offered. At ten coins per yuan that is ¥3.00
        // off ¥9.9, which leaves ¥6.90 to pay.
        assertEquals("¥6.90 立即支付", text(confirm, R.id.activity_order_pay_now));
        EditText coins = (EditText) confirm.findViewById(R.id.activity_order_use_edit);
        coins.setText("50");
        // Typing more coins than the balance clamps the field back to the 30.00 the user owns.
        assertEquals("30.00", coins.getText().toString());
        coins.setText("12.345");
        // Extra decimals are cut, not rounded, so 12.345 becomes 12.34.
        assertEquals("12.34", coins.getText().toString());
        // 12.34 coins take ¥1.234 off, and 9.9 minus 1.234 is 8.666, which displays as ¥8.67.
        assertEquals("¥8.67 立即支付", text(confirm, R.id.activity_order_pay_now));

        // Status 9000 makes the Alipay call report success, so pressing pay goes on to the success
        // screen.
        PayTask.setResultStatusForTest("9000");
        confirm.findViewById(R.id.activity_order_pay_now).performClick();
        PaySuccessActivity success = next(confirm, PaySuccessActivity.class);
        assertTrue(confirm.isFinishing());
        assertTrue(user.paidLevels.isEmpty());
        // A success reported by the client alone marks nothing as paid and spends no coins; that
        // waits for the payment notice.
        assertEquals(30, CarbonTargets.balance(user), 0.001);

        View read = success.findViewById(R.id.activity_pay_success_readreport);
        read.performClick();
        waitFor(() -> "请稍后再试".equals(toast()));
        // Before the notice, reading the report only shows a retry toast and starts no screen.
        assertNull(shadowOf(success).getNextStartedActivity());

        noticeOfLastPayment();
        assertEquals(Collections.singleton("LV0001"), user.paidLevels);
        // After the notice the level is paid and 30 minus 12.34 leaves 17.66 coins.
        assertEquals(17.66, CarbonTargets.balance(user), 0.001);
        read.performClick();
        // The report path is built from the host and the level code, and the success screen
        // finishes once it opens.
        assertEquals(ServiceConfig.HOST + "/files/report/LV0001.pdf", started(success).getStringExtra("path"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void coinsCoveringThePriceTurnThePayChannelsOffAndGoStraightToSuccess() {
        OrderComfirmActivity confirm = confirm(200);
        View alipay = confirm.findViewById(R.id.activity_order_pay_alipay);
        assertEquals("99.00", text(confirm, R.id.activity_order_use_edit));
        // 200 coins are capped at 99.00, which is the ¥9.9 price at ten coins per yuan, so nothing
        // is left to pay.
        assertEquals("¥0.00 立即支付", text(confirm, R.id.activity_order_pay_now));
        assertFalse(alipay.isEnabled() || confirm.findViewById(R.id.activity_order_pay_wechat).isEnabled());

        ((EditText) confirm.findViewById(R.id.activity_order_use_edit)).setText(".");
        // A lone dot counts as zero coins, so the full price returns and Alipay becomes enabled
        // and selected again.
        assertEquals("¥9.90 立即支付", text(confirm, R.id.activity_order_pay_now));
        assertTrue(alipay.isEnabled() && alipay.isSelected());
        View coinSwitch = confirm.findViewById(R.id.activity_order_ddprice_switchbutton);
        coinSwitch.performClick();
        assertEquals(View.GONE, confirm.findViewById(R.id.activity_order_ddprice_edit_rl).getVisibility());
        assertEquals("¥9.90 立即支付", text(confirm, R.id.activity_order_pay_now));
        coinSwitch.performClick();
        // Turning coins back on restores the full deduction and brings the amount to pay back to
        // ¥0.00.
        assertEquals("¥0.00 立即支付", text(confirm, R.id.activity_order_pay_now));

        confirm.findViewById(R.id.activity_order_pay_now).performClick();
        Intent success = started(confirm);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // A zero-amount order skips the pay request entirely. It opens the success screen with
        // pageType 0 and spends 99 of the 200 coins, leaving 101.
        assertEquals(0, success.getIntExtra("pageType", 1));
        assertFalse(server.received().contains(ServiceConfig.APP_ORDER_PAY));
        assertEquals(Collections.singleton("LV0001"), user.paidLevels);
        assertEquals(101, CarbonTargets.balance(user), 0.001);
    }

    @Test
    public void anUnpaidAnswerLeavesTheOrderWaitingAndPayingAgainUsesIt() {
        OrderComfirmActivity confirm = confirm(0);
        // With no coins the coin row is hidden and the full ¥9.90 is due.
        assertEquals(View.GONE, confirm.findViewById(R.id.activity_order_diandian_ll).getVisibility());
        assertEquals("¥9.90 立即支付", text(confirm, R.id.activity_order_pay_now));
        confirm.findViewById(R.id.activity_order_pay_wechat).performClick();
        View pay = confirm.findViewById(R.id.activity_order_pay_now);
        pay.performClick();
        // No WeChat result has been set yet, so this first pay attempt is cancelled and starts
        // nothing.
        waitFor(() -> "支付取消".equals(toast()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        OrderListRspEntity waiting = post(ServiceConfig.ORDER_DATA, new OrderListReqEntity(10, 0, "0"), OrderListRspEntity.class);
        // The cancelled attempt still leaves one order waiting on the server, with status 0.
        assertEquals(1, waiting.getRepCount());

        WXAPIFactory.setErrCodeForTest(0);
        pay.performClick();
        Intent success = started(confirm);
        // The second pay reuses the waiting order: its code goes to the success screen, only one
        // order is added and two pay requests are sent.
        assertEquals(waiting.getRepList().get(0).getCode(), success.getStringExtra("orderCode"));
        assertEquals(1, Collections.frequency(server.received(), ServiceConfig.ORDER_ADD));
        assertEquals(2, Collections.frequency(server.received(), ServiceConfig.APP_ORDER_PAY));
    }

    @Test
    public void changingTheCoinsAfterAnUnpaidOrderPaysTheNewAmount() {
        OrderComfirmActivity confirm = confirm(30);
        View pay = confirm.findViewById(R.id.activity_order_pay_now);
        pay.performClick();
        waitFor(() -> "支付取消".equals(toast()));
        // After a cancelled attempt, turning coins off changes the amount for the next attempt to
        // the full ¥9.90.
        confirm.findViewById(R.id.activity_order_ddprice_switchbutton).performClick();
        assertEquals("¥9.90 立即支付", text(confirm, R.id.activity_order_pay_now));

        PayTask.setResultStatusForTest("9000");
        pay.performClick();
        next(confirm, PaySuccessActivity.class);
        noticeOfLastPayment();
        assertEquals(Collections.singleton("LV0001"), user.paidLevels);
        // The paid amount used no coins, so the balance stays at 30.
        assertEquals(30, CarbonTargets.balance(user), 0.001);
    }

    @Test
    public void payWithoutAConfirmationSendsNothing() {
        login("13800000022");
        paid(order("LV0001", 0));
        Activity host = host();
        JumpTools.toOrderConfirmActivity(host, "LV0001", 0);
        OrderComfirmActivity confirm = next(host, OrderComfirmActivity.class);
        // For a level already bought, opening the screen shows a toast instead of a payable order.
        waitFor(() -> "已购买此报告".equals(toast()));
        confirm.findViewById(R.id.activity_order_pay_now).performClick();
        settle(200);
        // After the 200 ms settle the server has seen exactly one ORDER_ADD, so the click on the
        // bought report placed no order.
        assertEquals(1, Collections.frequency(server.received(), ServiceConfig.ORDER_ADD));
    }
}

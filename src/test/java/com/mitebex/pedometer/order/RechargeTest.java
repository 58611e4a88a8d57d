/*
 * Drives the carbon-coin recharge screen end to end. Choosing an amount updates the price, a
 * cancelled payment stays on the screen, and a successful one opens the pay-success page. Coins
 * reach the balance only after the payment notice has been posted.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.model.paysuccess.PaySuccessActivity;
import com.mitebex.pedometer.model.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.CarbonTargets;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying carbon coins (RechargeActivity) and its pay-success screen.
 */
public class RechargeTest extends OrderTestCase {

    @Test
    public void eachAmountIsPricedAndAPaidRechargeAddsItsCoins() {
        State.User user = login("13800000051");
        Activity host = host();
        JumpTools.toRechargeActivity(host);
        RechargeActivity recharge = next(host, RechargeActivity.class);
        TextView price = (TextView) recharge.findViewById(R.id.activity_order_pay_price);
        // The default selection is priced 1.00 before any tap. Tapping the 50 button moves both
        // the selection and the price to 5.00, the same 0.1 yuan per coin that order uses.
        waitFor(() -> "支付：¥ 1.00 元".equals(price.getText().toString()));
        recharge.findViewById(R.id.activity_order_pay_50).performClick();
        waitFor(() -> "支付：¥ 5.00 元".equals(price.getText().toString()));
        assertTrue(recharge.findViewById(R.id.activity_order_pay_50).isSelected());
        assertFalse(recharge.findViewById(R.id.activity_order_pay_10).isSelected());

        // With the default PayTask status the tap ends in the cancel toast and opens nothing.
        // After the status is set to "9000", the same tap starts the pay-success screen.
        recharge.findViewById(R.id.activity_order_pay_now).performClick();
        waitFor(() -> "支付取消".equals(toast()));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        PayTask.setResultStatusForTest("9000");
        recharge.findViewById(R.id.activity_order_pay_now).performClick();
        Intent paid = started(recharge);
        // The pay-success screen is told it is a recharge by pageType 1 and an order code
        // beginning with "CZ".
        assertEquals(1, paid.getIntExtra("pageType", 0));
        assertTrue(paid.getStringExtra("orderCode").startsWith("CZ"));
        // The balance stays at zero after the app-side payment. It becomes 50 only once
        // noticeOfLastPayment has posted the notice for the out_trade_no the app sent.
        assertEquals(0, CarbonTargets.balance(user), 0.001);
        noticeOfLastPayment();
        assertEquals(50, CarbonTargets.balance(user), 0.001);

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        // For a recharge the button reads as a success message, and tapping it only finishes the
        // screen: no report URL is requested.
        assertEquals("充值成功", text(success, R.id.activity_pay_success_readreport));
        success.findViewById(R.id.activity_pay_success_readreport).performClick();
        assertTrue(success.isFinishing());
        assertFalse(server.received().contains(ServiceConfig.ORDER_REPORT_URL));
    }
}

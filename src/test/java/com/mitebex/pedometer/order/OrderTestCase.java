/*
 * Base class of the order tests, with helpers that drive the app's screens and its back end.
 * Before each test it registers itself on the default EventBus, so that any exception a subscriber
 * throws is collected and rethrown after the test. The after-step also resets the payment SDK
 * result codes. Screen helpers start an activity from a plain host, wait for the Intent it started
 * and build the target from that Intent. Requests go through the app's own HttpHelper with the
 * saved user's token and block until answered. order, paid and notice chain together: confirm the
 * price, create the order, pay it, then post the payment notice for its fnCode.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.OrderConfirmReqEntity;
import com.mitebex.pedometer.entity.request.OrderCreateReqEntity;
import com.mitebex.pedometer.entity.request.PayReqEntity;
import com.mitebex.pedometer.entity.request.PayRspEntity;
import com.mitebex.pedometer.entity.response.OrderConifrmRspEntity;
import com.mitebex.pedometer.entity.response.OrderCreateRspEntity;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the order, payment, report and web-page tests: opening screens as JumpTools does, the user's own
 * requests to the stand-in server, and the payment provider's notice.
 */
public abstract class OrderTestCase extends AppTestCase {

    /**
     * Pay code used both as the order's payCode in order and in the PayReqEntity of paid, so an
     * order and its payment name the same method.
     */
    static final String ALIPAY = "449746280003";

    /** what subscribers threw: EventBus only logs it */
    private final List<Throwable> thrown = new ArrayList<>();

    /**
     * Registering this instance lets onSubscriberFault receive the SubscriberExceptionEvent that
     * EventBus posts when some other subscriber throws.
     */
    @Before
    public void catchSubscriberFaults() {
        EventBus.getDefault().register(this);
    }

    /**
     * Only the throwable is kept. The first one collected becomes the cause of the failure raised
     * after the test.
     */
    @Subscribe
    public void onSubscriberFault(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    /**
     * The SDK result codes are reset before the check that may throw, so they are restored even
     * when the test fails. A test that set a success code therefore cannot make a later test's
     * payments succeed.
     */
    @After
    public void resetBillingAndCheckSubscribers() {
        PayTask.setResultStatusForTest("6001");
        WXAPIFactory.setErrCodeForTest(-2);
        if (!thrown.isEmpty()) {
            throw new AssertionError("a subscriber failed", thrown.get(0));
        }
    }

    /** A plain activity to call JumpTools from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity `from` started (waiting for it), built as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails if the started Intent names another class. The activity is then built from that
        // very Intent, so its extras reach onCreate as they would in real navigation.
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(final Activity from) {
        // The one-slot array carries the result out of the lambda, which can capture only
        // effectively final variables. getNextStartedActivity also takes the Intent off
        // Robolectric's queue, so two calls see two different starts.
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button of the latest dialog that reads `label`. */
    static void answerDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), label).performClick();
        // Blocks until the dialog has closed, so callers see what the button's handler did.
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree. It returns the first TextView, buttons included since
     * Button extends TextView, whose text equals label exactly, or null if there is none. The loop
     * condition ends at once for a view that is not a ViewGroup.
     */
    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** One request of the logged-in user, answered. */
    static <T> T post(String target, Object request, Class<T> answerType) {
        // The body carries target, the request and the token of the user stored in
        // UserInfoDBUtils, so a user must be logged in and saved first. The answer is taken only
        // from the success callback, waited for, then cast to answerType.
        final List<Object> answer = new ArrayList<>();
        new HttpHelper(RuntimeEnvironment.getApplication()).doPost(ServiceConfig.ERP_URL,
                HttpRequestDataHelper.getInstance().getBaseRequest(RuntimeEnvironment.getApplication(), request, target,
                        UserInfoDBUtils.getInstance().query().getUserToken()), answerType, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                        answer.add(httpContext.getResponseObject());
                    }
                });
        waitFor(() -> !answer.isEmpty());
        return answerType.cast(answer.get(0));
    }

    /** A report order of the user, part paid by coins (0.1 yuan each), waiting for payment; its code. */
    static String order(String levelCode, double coins) {
        // The order is confirmed first so it carries the price the server quoted. Coins count ten
        // to the yuan: a price of 20.0 with 50 coins gives a payPrice of 15.0 and a carbonMoney of
        // "50.0".
        double price = post(ServiceConfig.ORDER_AFFIRM, new OrderConfirmReqEntity(levelCode, "new"), OrderConifrmRspEntity.class).getPayMoney();
        OrderCreateReqEntity request = new OrderCreateReqEntity();
        request.setReportCode(levelCode);
        request.setPayCode(ALIPAY);
        request.setCheckPayMoney(price);
        request.setPayPrice(price - coins / 10);
        request.setCarbonMoney(String.valueOf(coins));
        return post(ServiceConfig.ORDER_ADD, request, OrderCreateRspEntity.class).getCode();
    }

    /** The order paid: a payment of it, and the provider's notice of that payment. */
    static void paid(String orderCode) {
        // The fnCode returned by the pay request is what the notice names, tying the notice to
        // this payment.
        notice(post(ServiceConfig.APP_ORDER_PAY, new PayReqEntity(ALIPAY, orderCode), PayRspEntity.class).getFnCode());
    }

    /** The provider's notice of the payment the app last made through Alipay. */
    static void noticeOfLastPayment() {
        // Pulls the out_trade_no value out of the order string the app last passed to PayTask. For
        // example, "a=1&out_trade_no=W1&sign=S" gives "W1", because the capture stops at the next
        // &.
        notice(PayTask.getLastOrderInfoForTest().replaceAll(".*out_trade_no=([^&]*).*", "$1"));
    }

    static void notice(String fnCode) {
        try {
            // Posts the notice straight to HOST + "/pay/notify", outside the app's HTTP stack, as
            // the provider would. setDoOutput makes the request a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(ServiceConfig.HOST + "/pay/notify").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"fnCode\":\"" + fnCode + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes next() return the whole reply as one token, which must
            // contain "resultCode":1 or the assertion fails. Any I/O error is rethrown unchecked.
            try (java.util.Scanner answer = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                assertTrue("notice of " + fnCode, answer.useDelimiter("\\A").next().contains("\"resultCode\":1"));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

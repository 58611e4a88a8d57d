/*
 * Checks the user's orders under Robolectric: the three OrderListView tabs of OrderListActivity
 * and the OrderDetialActivity opened from a row. Orders are created on the server first through
 * the OrderTestCase helpers, and then the list is opened through JumpTools. open and tab set and
 * read the shared orders field, and each reaches a tab's ListView by reflection on a field name,
 * waiting for its first answer. Rows are located by adapter position among the laid-out children,
 * and their buttons are clicked directly. Results are checked in the list, in the started intents
 * and by querying the server.
 */
package com.mitebex.pedometer.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.OrderCancleReqEntity;
import com.mitebex.pedometer.entity.request.OrderListReqEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.model.orderdetial.OrderDetialActivity;
import com.mitebex.pedometer.model.orderlist.OrderListActivity;
import com.mitebex.pedometer.model.orderlist.OrderListView;
import com.mitebex.pedometer.model.paysuccess.PaySuccessActivity;
import com.mitebex.pedometer.module.BaseRspInt;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collections;

import standin.CarbonTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user's orders: OrderListActivity's three tabs (OrderListView) and OrderDetialActivity.
 */
public class OrderListTest extends OrderTestCase {

    /**
     * Text a paid row shows in its status field, and also the sign that a row has turned paid
     * after a reload.
     */
    private static final String SHARE_HINT = "分享报告,最多可得10碳币";

    private OrderListActivity orders;

    /**
     * Always returns the all-orders tab; the other tabs are reached later through the pager and
     * tab.
     */
    private ListView open() {
        Activity host = host();
        JumpTools.toOrderListActvity(host);
        orders = next(host, OrderListActivity.class);
        return tab("order_all");
    }

    /** The list of a tab (order_all, order_waitpay, order_haspay), once its first answer is shown. */
    private ListView tab(String name) {
        try {
            // The tabs are private fields looked up by name, so renaming order_all, order_waitpay
            // or order_haspay in OrderListActivity breaks this lookup with a RuntimeException.
            Field field = OrderListActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            ListView list = (ListView) ((OrderListView) field.get(orders)).getView().findViewById(R.id.view_order_list_listview);
            // A laid-out child is the sign that the tab's first answer has been drawn; an empty
            // answer would keep this wait going.
            waitFor(() -> list.getChildCount() > 0);
            return list;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static View row(ListView list, int position) {
        // Adapter positions are turned into child indexes by subtracting the first visible
        // position, so only rows currently on screen can be reached; others give null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String status(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.view_order_list_item_paystatus)).getText().toString();
    }

    private static void click(ListView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
    }

    /**
     * Queries the first page of up to 10 orders with the given status straight from the server; an
     * empty status covers every order.
     */
    private static int ordersOnServer(String status) {
        return post(ServiceConfig.ORDER_DATA, new OrderListReqEntity(10, 0, status), OrderListRspEntity.class).getRepCount();
    }

    @Test
    public void tabsListTheOrdersByStatusAndPageToTheEnd() {
        login("13800000031");
        paid(order("LV0001", 0));
        for (int i = 2; i <= 12; i++) {
            // Eleven waiting orders, LV0002 to LV0012, are added after the paid LV0001, which
            // makes thirteen orders in total with the one cancelled below.
            order(String.format("LV%04d", i), 0);
        }
        String cancelled = order("LV0013", 0);
        // The newest order is cancelled on the server, so it sorts first in the list.
        post(ServiceConfig.CANCEL_PRODUCT_ORDER, new OrderCancleReqEntity(cancelled, 0), BaseRspInt.class);

        ListView all = open();
        assertEquals(10, all.getAdapter().getCount());
        assertEquals("已取消", status(all, 0));
        // The first page holds 10 orders, newest first: the cancelled one, then the waiting ones.
        assertEquals("待付款", status(all, 1));
        all.setSelection(9);
        // Scrolling to row 9 requests the next page, which adds the last 3 orders and brings the
        // count to 13.
        waitFor(() -> all.getAdapter().getCount() == 13);
        all.setSelection(12);
        settle(300);
        assertEquals(SHARE_HINT, status(all, 12));
        // At row 12 the oldest, paid order shows the share hint, and only two list requests were
        // ever sent, so reaching the end does not ask for a third page.
        assertEquals(2, Collections.frequency(server.received(), ServiceConfig.ORDER_DATA));

        ViewPager pager = (ViewPager) orders.findViewById(R.id.activity_order_list_viewpager);
        // Pager page 2 is the paid tab and page 1 the waiting tab; each tab loads only after it is
        // selected.
        pager.setCurrentItem(2);
        ListView paid = tab("order_haspay");
        assertEquals(1, paid.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(paid, 0).findViewById(R.id.view_order_list_item_status_read).getVisibility());
        pager.setCurrentItem(1);
        ListView waiting = tab("order_waitpay");
        assertEquals("待付款", status(waiting, 0));
        assertEquals(View.VISIBLE, row(waiting, 0).findViewById(R.id.view_order_list_item_status_paynow).getVisibility());
    }

    @Test
    public void cancelAndDeleteAskFirstAndTheListReloads() {
        login("13800000032");
        order("LV0002", 0);
        ListView all = open();
        click(all, 0, R.id.view_order_list_item_status_cancle);
        // Answering the first dialog with its cancel button leaves the order alone; only the
        // second, confirmed cancel sends a request.
        answerDialog("取消");
        click(all, 0, R.id.view_order_list_item_status_cancle);
        answerDialog("确定");
        waitFor(() -> "已取消".equals(status(all, 0)));
        assertEquals(1, Collections.frequency(server.received(), ServiceConfig.CANCEL_PRODUCT_ORDER));

        click(all, 0, R.id.view_order_list_item_status_delete);
        answerDialog("删除");
        // The empty-list view sits beside the ListView in its grandparent, so it is searched from
        // there.
        View none = ((View) all.getParent().getParent()).findViewById(R.id.view_order_list_nogoods);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, all.getAdapter().getCount());
        assertEquals(0, ordersOnServer(""));
    }

    @Test
    public void aPaidRowReadsSharesAndUpdatesAndAWaitingRowPaysNow() {
        login("13800000033");
        paid(order("LV0001", 0));
        String waiting = order("LV0002", 0);
        ListView all = open();

        // Row 1 is the older paid order, and row 0 is the newer waiting one.
        click(all, 1, R.id.view_order_list_item_status_read);
        assertEquals(ServiceConfig.HOST + "/files/report/LV0001.pdf", started(orders).getStringExtra("path"));
        click(all, 1, R.id.view_order_list_item_status_share);
        assertEquals("朝阳门小区", ShareAction.getLastShare().getTitle());
        assertTrue(ShareAction.getLastShare().getUrl().startsWith(ServiceConfig.APP_SHARE + "?code=LP0001"));
        click(all, 1, R.id.view_order_list_item_status_update);
        Intent update = started(orders);
        assertEquals(BuildDetialActivity.class.getName(), update.getComponent().getClassName());
        // The bundle needs the entity's class loader before its parcelable can be read back as a
        // BuildDetialEntity.
        update.getBundleExtra("bundle").setClassLoader(BuildDetialEntity.class.getClassLoader());
        assertEquals("LP0001", ((BuildDetialEntity) update.getBundleExtra("bundle").getParcelable("entity")).getLpCode());

        PayTask.setResultStatusForTest("9000");
        // Status 9000 makes the pay-now button on the waiting row succeed straight away.
        click(all, 0, R.id.view_order_list_item_status_paynow);
        Intent success = started(orders);
        assertEquals(waiting, success.getStringExtra("orderCode"));
        noticeOfLastPayment();
        Robolectric.buildActivity(PaySuccessActivity.class, success).setup();
        // The row turns paid only after the payment notice and after the success screen has run,
        // which reloads the list.
        waitFor(() -> SHARE_HINT.equals(status(all, 0)));
    }

    @Test
    public void theDetailShowsTheOrderAndClosesAfterCancelOrDelete() {
        CarbonTargets.addLedger(login("13800000034"), CarbonTargets.WALK, 20);
        // 20 coins take ¥2 off the ¥9.9 price, so the detail shows ¥7.9 actually paid, with coins
        // plus Alipay as the pay method.
        String code = order("LV0001", 20);
        ListView all = open();
        click(all, 0, R.id.view_order_list_item_top_view);
        OrderDetialActivity detail = next(orders, OrderDetialActivity.class);
        assertEquals(code, text(detail, R.id.activity_order_detial_ordercodes));
        assertEquals("待付款", text(detail, R.id.activity_order_detial_orderstatus));
        assertEquals("碳币+支付宝", text(detail, R.id.activity_order_detial_payway));
        assertEquals("¥7.9", text(detail, R.id.activity_order_detial_real_pay));
        detail.findViewById(R.id.activity_order_detial_status_cancle).performClick();
        answerDialog("确定");
        // A confirmed cancel closes the detail and reloads the list, where the row now shows as
        // cancelled.
        waitFor(detail::isFinishing);
        waitFor(() -> "已取消".equals(status(all, 0)));

        click(all, 0, R.id.view_order_list_item_top_view);
        detail = next(orders, OrderDetialActivity.class);
        // For a cancelled order the detail hides cancel and offers delete, which also closes it
        // and leaves no orders on the server.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_order_detial_status_cancle).getVisibility());
        detail.findViewById(R.id.activity_order_detial_status_delete).performClick();
        answerDialog("确定");
        waitFor(detail::isFinishing);
        assertEquals(0, ordersOnServer(""));
    }

    @Test
    public void aPaidDetailOffersOnlyReadShareAndUpdate() {
        login("13800000035");
        paid(order("LV0001", 0));
        // Row 0 is the only order, a paid one; its detail hides cancel and pay-now and keeps read,
        // update and share.
        click(open(), 0, R.id.view_order_list_item_top_view);
        OrderDetialActivity detail = next(orders, OrderDetialActivity.class);
        assertEquals("已付款", text(detail, R.id.activity_order_detial_orderstatus));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_order_detial_status_cancle).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.activity_order_detial_status_paynow).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_order_detial_status_update).getVisibility());
        detail.findViewById(R.id.activity_order_detial_status_read).performClick();
        assertEquals(ServiceConfig.HOST + "/files/report/LV0001.pdf", started(detail).getStringExtra("path"));
    }
}

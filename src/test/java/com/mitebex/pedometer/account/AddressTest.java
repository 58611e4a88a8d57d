/*
 * Drives the delivery-address screens against the test server. Each test logs in a user and seeds
 * addresses straight into the server's list for that user. It then opens the list screen through
 * JumpTools and acts on rows, dialogs and the edit form. Afterwards it checks what the list shows
 * and what the server stored or received. Rows are read by asking the adapter for fresh views.
 * waitForRows recognises a reload by a new adapter instance, so each step waits for the next
 * reload before its checks.
 */
package com.mitebex.pedometer.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.model.addressedit.AddressEditActivity;
import com.mitebex.pedometer.model.addressmanager.AddressManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.State;
import standin.UserTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Delivery addresses (AddressManagerActivity, AddressEditActivity): the list, refresh, delete, default, and the
 * form with its area picker.
 */
public class AddressTest extends AccountTestCase {

    /**
     * The logged-in user, whose address list on the server the tests seed and read.
     */
    private State.User user;
    /**
     * The list screen opened by openList; it is null until then.
     */
    private AddressManagerActivity list;
    /** the list's adapter when last waited for */
    private Object shown;

    @Before
    public void logIn() {
        // Runs before every test, so the screens find a user known to both the server and the
        // local store.
        user = login("13600003333");
    }

    /** An address the server already keeps for the user. */
    private void keep(String code, String name, int isDefault) {
        // Builds the JSON shape the server keeps for an address, with isDefault as a number: 1 for
        // the default, 0 otherwise.
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("name", name);
        a.addProperty("phone", "13611112222");
        a.addProperty("areaCode", "110105");
        a.addProperty("provinces", "北京市北京市朝阳区");
        a.addProperty("street", name + "路1号");
        a.addProperty("isDefault", isDefault);
        // Adding to the server's list directly sends no request, so it shows up only on the
        // screen's next load.
        UserTargets.addressesOf(user).add(a);
    }

    private List<JsonObject> kept() {
        // Returns the server's live list, so later reads see the changes that requests made.
        return UserTargets.addressesOf(user);
    }

    private void openList() {
        // JumpTools starts from host, and open builds the activity from the intent host recorded.
        JumpTools.toAddressManagerActivity(host);
        list = open(AddressManagerActivity.class);
    }

    /** The list of two kept addresses, 李四's the default (shown first). */
    private void openListOfTwo() {
        keep("A1", "张三", 0);
        keep("A2", "李四", 1);
        openList();
        // Waits for the first load to show both seeded addresses.
        waitForRows(2);
    }

    private void clickRow(int position, int id) {
        // The click acts on a freshly built row view, which carries the listeners the adapter sets
        // for that position.
        row(position).findViewById(id).performClick();
    }

    /** The form the list started, shown. */
    private AddressEditActivity form() {
        // The form is started by the list screen rather than host, so its intent is read from the
        // list.
        return Robolectric.buildActivity(AddressEditActivity.class, started(list, AddressEditActivity.class)).setup().get();
    }

    private ListView listView() {
        return (ListView) list.findViewById(R.id.activity_addressmanager_listview);
    }

    /** Waits for the list to show the rows in a new adapter (the first, or a reload after the last one waited for). */
    private void waitForRows(final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object now = listView().getAdapter();
                // now != shown skips the adapter already seen, which would still hold the old
                // count. After a delete from two rows, this waits for a new adapter with one.
                return now != null && now != shown && listView().getAdapter().getCount() == count;
            }
        });
        // Remembering this adapter makes the next wait require a reload.
        shown = listView().getAdapter();
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a new row each time, so rows can be read
        // even if the ListView has not laid them out.
        return listView().getAdapter().getView(position, null, listView());
    }

    /** Chooses the names level by level in the area picker the form shows. */
    private static void pick(String... names) {
        // The first ListView in the latest dialog holds the picker's current level.
        ListView levels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        for (String name : names) {
            int i = 0;
            // Finds the index whose text matches the name. The same ListView is reused for every
            // name, so each item click must load the next level into it.
            while (!name.equals(((TextView) levels.getAdapter().getView(i, null, levels)).getText().toString())) {
                i++;
            }
            // Clicks by position alone; the id passed is the same index and no row view is given.
            levels.performItemClick(null, i, i);
        }
    }

    /** The fields of a kept address, as the forms set them. */
    private static String fields(JsonObject a) {
        // Joins the seven fields with single spaces in a fixed order, e.g. "A1 name phone areaCode
        // provinces street 1". Every key must be present, or get returns null and the call fails.
        String all = "";
        for (String key : new String[]{"code", "name", "phone", "areaCode", "provinces", "street", "isDefault"}) {
            all += (all.isEmpty() ? "" : " ") + a.get(key).getAsString();
        }
        return all;
    }

    private void fill(Activity form, String name, String phone, String street) {
        // Sets the fields' text directly, without focus or key events.
        type(form, R.id.activity_address_edit_username, name);
        type(form, R.id.activity_address_edit_phonenum, phone);
        type(form, R.id.activity_address_edit_address_detial, street);
    }

    @Test
    public void listShowsTheAddressesAndPullRefreshes() {
        openListOfTwo();
        View first = row(0);
        // Row 0 is the seeded default. Its address line is the provinces text followed by the
        // street.
        assertEquals("李四", text(first, R.id.activity_address_manager_item_name));
        assertEquals("13611112222", text(first, R.id.activity_address_manager_item_phone));
        assertEquals("北京市北京市朝阳区李四路1号", text(first, R.id.activity_address_manager_item_address));
        assertEquals("默认地址", text(first, R.id.activity_address_manager_item_choose_status));
        assertEquals("设为默认", text(row(1), R.id.activity_address_manager_item_choose_status));

        // Seeded after the first load, so only the pull-to-refresh that autoRefresh starts can
        // bring it into the list.
        keep("A3", "王五", 0);
        ((PtrFrameLayout) list.findViewById(R.id.activity_addresslist_ptrFrame)).autoRefresh();
        waitForRows(3);
    }

    @Test
    public void noNetworkShowsItsViewAndRetryReloadsToTheEmptyView() {
        // The current network info is saved so it can be restored after the offline part.
        ConnectivityManager net = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the screen must show its no-network view and send nothing.
        Shadows.shadowOf(net).setActiveNetworkInfo(null);
        openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_addressmanager_no_net).getVisibility());
        assertEquals(Collections.emptyList(), server.received());

        Shadows.shadowOf(net).setActiveNetworkInfo(online);
        click(list, R.id.no_net_click);
        // The server has no addresses for this user, so the reload ends in the empty view.
        waitFor(emptyShown());
        assertEquals(View.GONE, list.findViewById(R.id.activity_addressmanager_no_net).getVisibility());
        // Exactly one request, the address list, reaches the server after the retry.
        assertEquals(Collections.singletonList(ServiceConfig.ADDRESS_LIST), server.received());
    }

    private Callable<Boolean> emptyShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.activity_addressmanager_address_empty).getVisibility() == View.VISIBLE;
            }
        };
    }

    @Test
    public void deleteAsksFirstThenTheListReloads() {
        openListOfTwo();
        // Row 1 is the non-default address.
        clickRow(1, R.id.activity_address_manager_item_delete);
        clickInDialog("取消");
        // Gives any stray delete request time to arrive before the server's list is checked.
        settle(200);
        assertEquals(2, kept().size());
        clickRow(1, R.id.activity_address_manager_item_delete);
        clickInDialog("删除");
        waitForRows(1);
        assertEquals(1, kept().size());
        // The default address, seeded second, is the one left.
        assertEquals("A2", kept().get(0).get("code").getAsString());
        assertEquals("李四", text(row(0), R.id.activity_address_manager_item_name));
    }

    @Test
    public void makeDefaultUpdatesTheAddressAndTheListReloads() {
        openListOfTwo();
        // Choosing row 1 makes the first-seeded address the default. The list reloads with it
        // first.
        clickRow(1, R.id.activity_address_manager_item_choose);
        waitForRows(2);
        assertEquals("张三", text(row(0), R.id.activity_address_manager_item_name));
        assertEquals("默认地址", text(row(0), R.id.activity_address_manager_item_choose_status));
        // The server's list keeps seeding order, so index 0 is the first-seeded address, now with
        // isDefault 1 and its other fields unchanged.
        assertEquals("A1 张三 13611112222 110105 北京市北京市朝阳区 张三路1号 1", fields(kept().get(0)));
        assertEquals(0, kept().get(1).get("isDefault").getAsInt());
    }

    @Test
    public void addThroughTheFormWithTheAreaPicker() {
        openList();
        waitFor(emptyShown());
        click(list, R.id.activity_addressmanager_add);
        AddressEditActivity form = form();
        fill(form, "赵六", "13655556666", "建国路88号");
        click(form, R.id.activity_address_edit_address_choose);
        // Four levels are picked, but the field shows only the first three names joined.
        pick("北京市", "北京市", "朝阳区", "建外街道");
        assertEquals("北京市北京市朝阳区", text(form, R.id.activity_address_edit_address_choose));
        click(form, R.id.activity_address_edit_address_save);
        // The form finishes only after the save has been answered; the list then reloads.
        waitFor(finishing(form));
        waitForRows(1);
        // The new address gets a code from the server and the chosen area's code, and it is stored
        // as the default.
        assertEquals("AD10001 赵六 13655556666 110105 北京市北京市朝阳区 建国路88号 1", fields(kept().get(0)));
        // The save posts one edit event and no other event the subscribers collect.
        assertEquals(Collections.singletonList("edit"), events);
    }

    @Test
    public void editThroughTheFormKeepsItsCodeAndAreaAndTheListReloads() {
        keep("A1", "张三", 0);
        openList();
        waitForRows(1);
        clickRow(0, R.id.activity_address_manager_item_edit);
        AddressEditActivity form = form();
        // The form opens filled from the row's address.
        assertEquals("张三", text(form, R.id.activity_address_edit_username));
        assertEquals("北京市北京市朝阳区", text(form, R.id.activity_address_edit_address_choose));
        type(form, R.id.activity_address_edit_address_detial, "新街口1号");
        // After this click the stored isDefault goes from 0 to 1, as the last check shows.
        click(form, R.id.activity_address_edit_address_select);
        click(form, R.id.activity_address_edit_address_choose);
        // Only two levels are picked. The stored area then holds the province and city names with
        // that city's code.
        pick("广东省", "东莞市");
        click(form, R.id.activity_address_edit_address_save);
        waitFor(finishing(form));
        waitForRows(1);
        // The code A1 is kept, so the save updated the address instead of adding one; the phone is
        // untouched.
        assertEquals("A1 张三 13611112222 441900 广东省东莞市 新街口1号 1", fields(kept().get(0)));
        assertTrue(server.received().contains(ServiceConfig.ADDRESS_UPDATE));
    }

    @Test
    public void eachWrongFieldOfTheFormShowsItsMessageAndSendsNothing() {
        // A null address opens an empty form for a new one.
        JumpTools.toAddressEditActivity(host, null);
        AddressEditActivity form = open(AddressEditActivity.class);
        // Each case breaks one rule. The phone in the third has only ten digits. The area is
        // chosen only after the loop, so the fourth, otherwise valid case stops at the area
        // message.
        String[][] cases = {
                // name, phone, street, message (the area is chosen last)
                {"", "13655556666", "建国路88号", "请输入收货人姓名"},
                {"赵六", "", "建国路88号", "请输入手机号"},
                {"赵六", "1365555666", "建国路88号", "请输入正确的手机号"},
                {"赵六", "13655556666", "建国路88号", "请选择所在地区"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            click(form, R.id.activity_address_edit_address_save);
            // The toast is read right after the click, so validation runs before any request is
            // sent.
            assertEquals(c[3], toast());
        }
        click(form, R.id.activity_address_edit_address_choose);
        pick("浙江省", "杭州市", "西湖区");
        // A street of a single space is rejected like an empty one.
        fill(form, "赵六", "13655556666", " ");
        click(form, R.id.activity_address_edit_address_save);
        assertEquals("请输入详细地址", toast());
        // Leaves time for any request to reach the server before checking that none arrived.
        settle(300);
        assertEquals(Collections.emptyList(), server.received());
    }
}

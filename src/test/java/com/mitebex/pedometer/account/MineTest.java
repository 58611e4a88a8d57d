/*
 * Robolectric tests of the mine tab in HomeActivity, run against a fake server whose users, steps,
 * ledgers and profiles are seeded through the standin helpers before the tab opens. Each test sets
 * up a login state first: login, a server-only signUp, or a bean written straight into
 * UserInfoDBUtils. It then opens the tab with openMineTab and polls with waitFor until the
 * asynchronous screen or storage changes appear. The opened and shows helpers both read the home
 * field, so a test must assign home before calling either.
 */
package com.mitebex.pedometer.account;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.wap.WebViewActivity;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.model.attention.AttentionActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.incomeexpenditure.IncomeExpenditureActivity;
import com.mitebex.pedometer.model.orderlist.OrderListActivity;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.model.setting.SettingActivity;
import com.mitebex.pedometer.model.tanaccount.TanAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.CarbonTargets;
import standin.State;
import standin.UserTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The mine tab (MineFragment, bottom tab 5 of HomeActivity): the user's data, the login gate of its menu, the
 * refresh, and the week's steps after a login.
 */
public class MineTest extends AccountTestCase {

    /**
     * The phone number that every test here logs in, signs up or stores.
     */
    private static final String PHONE = "13900001111";
    /**
     * LocalDate.toString gives an ISO yyyy-MM-dd string. The same value keys user.steps and
     * DAO.query and prefixes a ledger's createTime.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * Assigned by each test from openMineTab, and read later by opened and shows.
     */
    private HomeActivity home;

    /**
     * Clicks the view with this id in home and returns the Intent that started reports for an
     * activity of this type, so callers can check its extras.
     */
    private Intent opened(int id, Class<?> type) {
        click(home, id);
        return started(home, type);
    }

    /**
     * Gives waitFor a condition that reads home when it is polled. Calling equals on text keeps a
     * null view text from throwing.
     */
    private Callable<Boolean> shows(final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(home, id));
            }
        };
    }

    @Test
    public void loggedOutShowsLoginPromptAndMenuOpensLogin() {
        // Nothing is stored locally yet, so the tab opens logged out.
        home = openMineTab();
        assertEquals("登录/注册", text(home, R.id.fragment_home_loing_regist));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_mine_tanbi_unlogin).getVisibility());
        assertEquals("0.00", text(home, R.id.fragment_mine_tanmoney));
        assertEquals(R.mipmap.head_default_nocircle, imageRes(home, R.id.fragment_home_head));
        // With no login, each of these views starts RegistActivity with type 0, the register form.
        int[] gated = {R.id.fragment_home_setting, R.id.fragment_home_head, R.id.fragment_home_loing_regist,
                R.id.fragment_home_loing_regist2, R.id.fragment_mine_report_order, R.id.fragment_mine_goods_order,
                R.id.fragment_mine_tanbi_login, R.id.fragment_mine_proceed_yesterday, R.id.fragment_mine_expand_yesterday,
                R.id.fragment_mine_tanmarket, R.id.fragment_mine_myattention, R.id.fragment_mine_browhistory};
        for (int id : gated) {
            assertEquals(0, opened(id, RegistActivity.class).getIntExtra("type", -1));
        }
        // The common-questions row is not gated; it opens its web page even when logged out.
        assertEquals(ServiceConfig.COMMON_PROBLEMS,
                opened(R.id.fragment_mine_common_question, WebViewActivity.class).getStringExtra("url"));
        // A logged-out tab never asks the server for user data.
        assertFalse(server.received().contains(ServiceConfig.USER_DATA));
    }

    @Test
    public void loggedInShowsAndStoresTheUserData() {
        State.User user = login(PHONE);
        // The assertions below expect yesterday's income of 1.00 and the 0.3 gift as expense,
        // which leaves a balance of 1.00 - 0.30 = 0.70.
        user.steps.put(YESTERDAY, 12500);
        // Dating the gift yesterday places it in the "expand yesterday" row.
        CarbonTargets.addLedger(user, CarbonTargets.GIFT, 0.3).addProperty("createTime", YESTERDAY + " 10:00:00");
        // The server profile is edited before the tab opens, so the first user-data fetch already
        // returns this nickname and head.
        JsonObject profile = UserTargets.profileOf(user);
        profile.addProperty("nickName", "小明");
        profile.addProperty("headPic", ServiceConfig.HOST + "/files/head.png");
        home = openMineTab();
        // The nickname replaces the login prompt text once the user data arrives.
        waitFor(shows(R.id.fragment_home_loing_regist, "小明"));
        waitFor(loaded(home, R.id.fragment_home_head));
        assertEquals("0.70", text(home, R.id.fragment_mine_tanmoney));
        assertEquals("+1.00", text(home, R.id.fragment_mine_proceed_yesterday));
        assertEquals("-0.30", text(home, R.id.fragment_mine_expand_yesterday));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_mine_tanbi_login).getVisibility());
        // The fetched data is also written to the local user store, along with the login's token.
        UserInfoBean stored = UserInfoDBUtils.getInstance().query();
        assertEquals("小明", stored.getNickName());
        assertEquals(ServiceConfig.HOST + "/files/head.png", stored.getHeadPic());
        assertEquals(0.7, stored.getCarbonMoney(), 0.001);
        assertEquals(user.token, stored.getUserToken());
    }

    @Test
    public void serverSayingTheLoginIsGoneLogsOutLocally() {
        // A stored user whose token the fake server does not know. The tab's user-data request is
        // refused, and the app clears the store and falls back to the logged-out view.
        UserInfoBean bean = new UserInfoBean();
        bean.setPhone(PHONE);
        bean.setUserCode("U9");
        bean.setUserToken("expired");
        UserInfoDBUtils.getInstance().insert(bean);
        home = openMineTab();
        waitFor(shows(R.id.fragment_home_loing_regist, "登录/注册"));
        assertNull(UserInfoDBUtils.getInstance().query());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_mine_tanbi_unlogin).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheUserData() {
        State.User user = login(PHONE);
        home = openMineTab();
        waitFor(shows(R.id.fragment_home_loing_regist, PHONE));
        // The ledger is added after the first load, so only the refresh can bring the balance of
        // 5.00 to the screen.
        CarbonTargets.addLedger(user, CarbonTargets.RECHARGE, 5);
        ((PtrFrameLayout) home.findViewById(R.id.fragment_home_ptrframelayout)).autoRefresh();
        waitFor(shows(R.id.fragment_mine_tanmoney, "5.00"));
        assertEquals(5.0, UserInfoDBUtils.getInstance().query().getCarbonMoney(), 0.001);
    }

    @Test
    public void loginFromTheTabFetchesTheWeekSteps() {
        // signUp creates the user on the server only, so the tab still opens logged out.
        State.User user = server.state().signUp(PHONE);
        user.steps.put(YESTERDAY, 4321);
        home = openMineTab();
        click(home, R.id.fragment_home_loing_regist);
        Intent intent = started(home, RegistActivity.class);
        // Switches the captured intent to type 2, SMS login. The activity is then built by hand
        // from that intent.
        intent.putExtra("type", 2);
        RegistActivity login = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        type(login, R.id.view_account_phone, PHONE);
        click(login, R.id.view_account_verification_code_get);
        waitForTarget(ServiceConfig.GET_SMS, 1);
        type(login, R.id.view_account_verification_code_ed, UserTargets.lastSms(PHONE));
        click(login, R.id.view_account_btn);
        // Logging in triggers a step-data request. The "steps" event marks when the result has
        // been handled.
        waitForTarget(ServiceConfig.STEP_DATA, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("steps");
            }
        });
        // Yesterday's 4321 server steps are now in the local step DAO.
        assertEquals(4321, DAO.getInstance().query(YESTERDAY));
        waitFor(shows(R.id.fragment_home_loing_regist, PHONE));
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        login(PHONE);
        home = openMineTab();
        // Once logged in, these three views open settings instead of the login form.
        for (int id : new int[]{R.id.fragment_home_setting, R.id.fragment_home_head, R.id.fragment_home_loing_regist}) {
            opened(id, SettingActivity.class);
        }
        opened(R.id.fragment_mine_report_order, OrderListActivity.class);
        opened(R.id.fragment_mine_tanbi_login, TanAccountActivity.class);
        assertEquals("收入", opened(R.id.fragment_mine_proceed_yesterday, IncomeExpenditureActivity.class).getStringExtra("currentType"));
        // The expense entry is clicked through its text view, not the
        // fragment_mine_expand_yesterday id used in the gated list.
        assertEquals("支出", opened(R.id.fragment_mine_expand_yesterday_text, IncomeExpenditureActivity.class).getStringExtra("currentType"));
        // The default of -1 tells a missing type apart from 0. Attention screens use type 0 and
        // browse history uses type 1.
        assertEquals(0, opened(R.id.fragment_mine_myattention, AttentionActivity.class).getBundleExtra("bundle").getInt("type", -1));
        assertEquals(1, opened(R.id.fragment_mine_browhistory, AttentionActivity.class).getBundleExtra("bundle").getInt("type"));
        assertEquals(ServiceConfig.SHOP_ORDER_LIST, opened(R.id.fragment_mine_goods_order, WebViewActivity.class).getStringExtra("url"));
        assertEquals(ServiceConfig.SHOP_PRODUCT_LIST, opened(R.id.fragment_mine_tanmarket, WebViewActivity.class).getStringExtra("url"));
        assertEquals(ServiceConfig.COMMON_PROBLEMS, opened(R.id.fragment_mine_common_question, WebViewActivity.class).getStringExtra("url"));
    }
}

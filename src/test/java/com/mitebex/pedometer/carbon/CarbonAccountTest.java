/*
 * Drives the carbon-coin account screen, the income and expense detail list and the step-coin list
 * against a per-test ledger on the server, and checks rows, chart lines, the shown balance and the
 * intents the buttons start. Each test first builds a logged-in user's ledger through ledger or
 * login plus CarbonTargets. It then opens a screen with Screens.open through the matching
 * JumpTools call and waits on adapters, chart data or request counts before asserting. Balances
 * are compared with CarbonTargets.balance, which saveBalance writes into the local user row
 * beforehand. Request counts come from server.received and are checked as deltas from a count
 * taken just before the action.
 */
package com.mitebex.pedometer.carbon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.IncomeExpenditureEntity;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;
import com.mitebex.pedometer.model.incomeexpenditure.IncomeExpenditureActivity;
import com.mitebex.pedometer.model.recharge.RechargeActivity;
import com.mitebex.pedometer.model.setptotanmoney.SetpToTanMoneyActivity;
import com.mitebex.pedometer.model.tanaccount.TanAccountActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.CarbonTargets;
import standin.State;

import static com.mitebex.pedometer.carbon.Screens.field;
import static com.mitebex.pedometer.carbon.Screens.network;
import static com.mitebex.pedometer.carbon.Screens.next;
import static com.mitebex.pedometer.carbon.Screens.open;
import static com.mitebex.pedometer.carbon.Screens.text;
import static com.mitebex.pedometer.carbon.Screens.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The carbon-coin account, its detail list by type and the step-coin list, over the user's ledger on the server.
 */
public class CarbonAccountTest extends AppTestCase {

    /**
     * All dates in these tests come from this one value; step keys use LocalDate.toString, so they
     * match the ISO day strings built here.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Set by ledger or login at the start of each test; addLedger and saveBalance both read it, so
     * it must be set before either runs.
     */
    private State.User user;

    @Test
    public void accountShowsBalanceTopRowsAndLinesAndOpensEachList() {
        // Ten walking days plus one recharge of 50, one report of 20 and one gift of 5.
        ledger(10);
        final TanAccountActivity account = account();
        View income = tabView(account, "income_view");
        View expense = tabView(account, "expand_view");
        // The counts are exact: the income tab must settle at 5 rows and the expense tab at 2
        // rows.
        waitForRows(income, 5);
        waitForRows(expense, 2);
        // The balance label is parsed as a double and compared with a tolerance of 0.001, so
        // formatting such as trailing zeros does not matter.
        assertEquals(CarbonTargets.balance(user), Double.parseDouble(text(account.getWindow().getDecorView(), R.id.activity_tanaccount_balance)), 0.001);
        assertEquals("步行碳币", text(row(income, 0), R.id.item_content));
        assertEquals("-", text(row(expense, 0), R.id.item_jiajian));
        LineChart lines = (LineChart) income.findViewById(R.id.activity_tanaccount_linechart);
        waitForLines(lines);
        // The first data set of the income tab's chart holds 30 points.
        assertEquals(30, values(lines, 0).size());

        // types and buttons are parallel arrays. The first three buttons are clicked on the income
        // tab and the last three on the expense tab, so view_tanaccount_more yields 收入 on one tab
        // and 支出 on the other.
        String[] types = {"收入", "步行碳币", "碳币充值", "支出", "购买报告", "兑换奖品"};
        int[] buttons = {R.id.view_tanaccount_more, R.id.activity_tanaccount_setp_tanmoney, R.id.activity_tanaccount_buy_tanmoney,
                R.id.view_tanaccount_more, R.id.activity_tanaccount_buy_environ_report, R.id.activity_tanaccount_convert_gift};
        for (int i = 0; i < types.length; i++) {
            (i < 3 ? income : expense).findViewById(buttons[i]).performClick();
            // next pops the next started intent, so each click's intent is consumed in turn and
            // cannot be read twice.
            assertEquals(types[i], next(account).getStringExtra("currentType"));
        }
        account.findViewById(R.id.activity_tanaccount_detial).performClick();
        // The detail button opens the list with the 全部 type, unlike the typed buttons above.
        Intent all = next(account);
        assertEquals(IncomeExpenditureActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("全部", all.getStringExtra("currentType"));
        // The recharge button only has its target class checked; it carries no type extra.
        account.findViewById(R.id.activity_tanaccount_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), next(account).getComponent().getClassName());
    }

    @Test
    public void accountRefreshesWhenUserInfoIsUpdated() {
        // Three walking days keep the lists short; the expense tab starts with the report and the
        // gift.
        ledger(3);
        TanAccountActivity account = account();
        View expense = tabView(account, "expand_view");
        LineChart lines = (LineChart) expense.findViewById(R.id.activity_tanaccount_linechart);
        waitForRows(expense, 2);
        waitForLines(lines);
        // The invalidated flag is cleared so that the wasInvalidated check below can only pass if
        // the chart is redrawn after the event.
        Shadows.shadowOf(lines).clearWasInvalidated();
        // 我的页刷新用户信息后发出 UserInfoSuccessEntity
        CarbonTargets.addLedger(user, CarbonTargets.GIFT, 1.5);
        saveBalance();
        // This count is taken before the event; the wait below expects exactly four more
        // USER_CARBON_TYPE_DETAIL requests once the screen reloads.
        final int lineRequests = Collections.frequency(server.received(), ServiceConfig.USER_CARBON_TYPE_DETAIL);
        // Posting the event is the only trigger here; nothing else in this test makes the account
        // screen reload.
        EntityUtils.send2GetUserInfoSuccessEntity(new UserInfoSuccessEntity(true));
        // The expense tab grows from 2 to 3 rows with the new gift.
        waitForRows(expense, 3);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(server.received(), ServiceConfig.USER_CARBON_TYPE_DETAIL) == lineRequests + 4;
            }
        });
        // settle gives the chart time to apply the last response before its data is read.
        settle(300);
        assertEquals(2, lines.getData().getDataSetCount());
        // 今天的报告 20 加兑换 5 + 1.5
        assertEquals(26.5f, values(lines, 0).get(29).getY() + values(lines, 1).get(29).getY(), 0.001);
        assertTrue(Shadows.shadowOf(lines).wasInvalidated());
        assertEquals(CarbonTargets.balance(user), Double.parseDouble(text(account.getWindow().getDecorView(), R.id.activity_tanaccount_balance)), 0.001);
    }

    @Test
    public void detailListHasMonthHeadersAndTheTypeGridSwitchesType() {
        ledger(1);
        // The extra gift is dated the 10th of last month, so the list needs a second month header.
        CarbonTargets.addLedger(user, CarbonTargets.GIFT, 2).addProperty("createTime", today.minusMonths(1).withDayOfMonth(10) + " 10:00:00");
        IncomeExpenditureActivity detail = detail("全部");
        LocalDate before = today.minusMonths(1);
        // The header omits the year when last month is in the same year (for example "2月" in
        // March). When today is in January, last month falls in the previous year, so the header
        // becomes "<year>年-12月".
        String header = before.getYear() == today.getYear() ? before.getMonthValue() + "月" : before.getYear() + "年-" + before.getMonthValue() + "月";
        // The rows string is built by rows(): 本月 is this month's header, the four type names are
        // this month's rows, and then come the older header and its gift.
        assertEquals("本月 步行碳币 碳币充值 购买报告 兑换奖品 " + header + " 兑换奖品", rows(detail));
        // Position 4 is this month's gift row: header 0, walking 1, recharge 2, report 3, gift 4.
        View gift = list(detail).getAdapter().getView(4, null, list(detail));
        assertEquals("-", text(gift, R.id.item_jiajian));

        // The edit button reveals the top view that holds the type grid.
        detail.findViewById(R.id.activity_incomeexpenditure_edit).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_incomeexpenditure_topview).getVisibility());
        GridView grid = (GridView) detail.findViewById(R.id.activity_incomeexpenditure_gridview);
        // Grid item 2 switches the list to the expense type. The title changes at once, and the
        // rows then reload to expenses only, keeping the month headers.
        grid.performItemClick(null, 2, 2);
        assertEquals("支出明细", text(detail.getWindow().getDecorView(), R.id.tv_optionName));
        waitForRows(detail, "本月 购买报告 兑换奖品 " + header + " 兑换奖品");
    }

    @Test
    public void onlyPagedTypesLoadMoreAndRefreshStartsAgain() {
        // This test uses its own number with 25 gifts and 25 walking days, enough to need more
        // than one page.
        user = login("13800000931");
        for (int i = 0; i < 25; i++) {
            CarbonTargets.addLedger(user, CarbonTargets.GIFT, 1);
            user.steps.put(today.minusDays(i).toString(), 1000);
        }
        final IncomeExpenditureActivity detail = detail("兑换奖品");
        PtrFrameLayout ptr = (PtrFrameLayout) detail.findViewById(R.id.activity_incomeexpenditure_ptr);
        // All 25 gifts are dated this month, so 21 rows is the month header plus a first page of
        // 20 gifts. waitForCount fails if more than that arrive.
        waitForCount(detail, 21);
        ptr.autoLoadMore();
        // After one load-more the list holds all 26 rows: the header plus 25 gifts.
        waitForCount(detail, 26);
        int requests = requests();
        // A further load-more still sends one request, but the answer adds nothing, so the count
        // must stay at 26.
        ptr.autoLoadMore();
        waitFor(requestsAre(requests + 1));
        settle(200);
        assertEquals(26, list(detail).getAdapter().getCount());
        // A refresh sends one more request and replaces the list with the first page again.
        ptr.autoRefresh();
        waitFor(requestsAre(requests + 2));
        waitForCount(detail, 21);

        // 步行碳币按最近180天整段查, 不翻页
        ((GridView) detail.findViewById(R.id.activity_incomeexpenditure_gridview)).performItemClick(null, 3, 3);
        waitFor(requestsAre(requests + 3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With limit -1 the split keeps a trailing empty piece, so the piece count minus
                // one is the number of " 步行碳币" matches. For example "本月 步行碳币 步行碳币" splits into 3
                // pieces, which means 2 rows; here the 25 walking days must give 25.
                return rows(detail).split(" 步行碳币", -1).length - 1 == 25;
            }
        });
        // For this type, load-more must send no request at all, so the count stays at requests +
        // 3.
        ptr.autoLoadMore();
        settle(200);
        assertEquals(requests + 3, requests());
    }

    @Test
    public void offlineRefreshShowsNoNetAndEndsSoALaterPullReloads() {
        ledger(1);
        IncomeExpenditureActivity detail = detail("全部");
        PtrFrameLayout ptr = (PtrFrameLayout) detail.findViewById(R.id.activity_incomeexpenditure_ptr);
        // Network is switched off through Screens.network before the pull; the no-net panel is
        // checked without waiting.
        network(false);
        ptr.autoRefresh();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_incomeexpenditure_nonet).getVisibility());
        network(true);
        int requests = requests();
        // This second pull only sends a request if the offline pull ended, which is what the test
        // name requires.
        ptr.autoRefresh();
        waitFor(requestsAre(requests + 1));
        waitForRows(detail, "本月 步行碳币 碳币充值 购买报告 兑换奖品");
        // A successful reload must hide the no-net panel again.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_incomeexpenditure_nonet).getVisibility());
    }

    @Test
    public void stepCoinListShowsTheLastThirtyDaysOfWalking() {
        user = login("13800000941");
        // Today has 12000 steps, three days ago 5000, and forty days ago 8000; the last is outside
        // the thirty-day window.
        user.steps.put(today.toString(), 12000);
        user.steps.put(today.minusDays(3).toString(), 5000);
        user.steps.put(today.minusDays(40).toString(), 8000);
        // A recharge is added so that non-walking ledger entries are present but must not appear
        // in this list.
        CarbonTargets.addLedger(user, CarbonTargets.RECHARGE, 10);
        SetpToTanMoneyActivity steps = stepCoins();
        final ListView list = (ListView) steps.findViewById(R.id.activity_stepwtanmoney_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // Only the two days inside thirty days are listed, newest first.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("步行碳币", text(first, R.id.step2tanmoney_item_title));
        // 12000 steps give 0.96, the same 0.08 per 1000 steps that the steps tab shows for 1000
        // steps.
        assertEquals("0.96", text(first, R.id.step2tanmoney_item_price));
        // Each row is timed at the last second of its day.
        assertEquals(today + " 23:59:59", text(first, R.id.step2tanmoney_item_time));

        // With no steps left, a freshly opened screen must show the nodata view instead of rows.
        user.steps.clear();
        final SetpToTanMoneyActivity none = stepCoins();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** A user with walking days, a recharge, a report purchase and a gift exchange; the app knows its balance. */
    private void ledger(int walkingDays) {
        user = login("13800000921");
        for (int i = 0; i < walkingDays; i++) {
            // Today gets 10000 steps, and each earlier day 1000 more, so yesterday has 11000.
            user.steps.put(today.minusDays(i).toString(), 10000 + 1000 * i);
        }
        CarbonTargets.addLedger(user, CarbonTargets.RECHARGE, 50);
        CarbonTargets.addLedger(user, CarbonTargets.REPORT, 20);
        CarbonTargets.addLedger(user, CarbonTargets.GIFT, 5);
        saveBalance();
    }

    /** What the Mine tab stores after its USER_DATA request. */
    private void saveBalance() {
        // The local user row is read, given the server-side balance, and written back under the
        // user's code.
        UserInfoBean bean = UserInfoDBUtils.getInstance().query();
        bean.setCarbonMoney(CarbonTargets.balance(user));
        UserInfoDBUtils.getInstance().update(user.userCode, bean);
    }

    /**
     * A bare host activity calls JumpTools, and Screens.open checks that the resulting intent
     * targets TanAccountActivity before starting it.
     */
    private static TanAccountActivity account() {
        return open(TanAccountActivity.class, new Screens.JumpCall() {
            @Override
            public void jump(Activity host) {
                JumpTools.toTanAccountActivity(host);
            }
        });
    }

    private static SetpToTanMoneyActivity stepCoins() {
        return open(SetpToTanMoneyActivity.class, new Screens.JumpCall() {
            @Override
            public void jump(Activity host) {
                JumpTools.toStep2TanMoneyActivity(host);
            }
        });
    }

    /**
     * The tab's BaseView is read from a private field of the activity by its exact field name.
     */
    private static View tabView(TanAccountActivity account, String name) {
        BaseView view = field(account, name);
        return view.getView();
    }

    /**
     * Each call builds a fresh row view from the adapter without a recycled view.
     */
    private static View row(View tab, int position) {
        ListView list = (ListView) tab.findViewById(R.id.view_tanaccount_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The wait needs the exact count, so a list that overshoots keeps the wait from ever passing.
     */
    private static void waitForRows(final View tab, final int count) {
        final ListView list = (ListView) tab.findViewById(R.id.view_tanaccount_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * The account charts are ready once their data holds two data sets.
     */
    private static void waitForLines(final LineChart lines) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lines.getData() != null && lines.getData().getDataSetCount() == 2;
            }
        });
    }

    private IncomeExpenditureActivity detail(final String type) {
        IncomeExpenditureActivity detail = open(IncomeExpenditureActivity.class, new Screens.JumpCall() {
            @Override
            public void jump(Activity host) {
                JumpTools.toIncomeExpenditureActivity(host, type);
            }
        });
        // The title must read the requested type followed by 明细; the wait after it only needs the
        // adapter to be set.
        assertEquals(type + "明细", text(detail.getWindow().getDecorView(), R.id.tv_optionName));
        final ListView list = list(detail);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return detail;
    }

    private static ListView list(Activity detail) {
        return (ListView) detail.findViewById(R.id.activity_incomeexpenditure_listview);
    }

    /** The list as text: month headers and the type names of the rows. */
    private static String rows(Activity detail) {
        ListAdapter adapter = list(detail).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            IncomeExpenditureEntity row = (IncomeExpenditureEntity) adapter.getItem(i);
            // Type 0 rows are month headers, whose label is held in createTime. With no adapter
            // yet the loop does not run, and the result is an empty string.
            rows.add(row.getType() == 0 ? row.getCreateTime() : row.getOperationTypeChildName());
        }
        return String.join(" ", rows);
    }

    private static void waitForRows(final Activity detail, final String rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.equals(rows(detail));
            }
        });
    }

    private static void waitForCount(final Activity detail, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait accepts any count at or above the target, and the assert after it then
                // requires the exact number, so an overshoot fails instead of hanging.
                return list(detail).getAdapter() != null && list(detail).getAdapter().getCount() >= count;
            }
        });
        assertEquals(count, list(detail).getAdapter().getCount());
    }

    private int requests() {
        // Only USER_CARBON_DETAIL_TIME requests are counted, the ones the detail list sends for
        // loads, load-mores and refreshes.
        return Collections.frequency(server.received(), ServiceConfig.USER_CARBON_DETAIL_TIME);
    }

    private Callable<Boolean> requestsAre(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests() == count;
            }
        };
    }
}

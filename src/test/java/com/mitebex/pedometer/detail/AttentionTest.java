/*
 * Tests AttentionActivity against the server. Records are first created for a logged-in user. The
 * screen is then opened from the intent JumpTools starts, and its ListView is checked for paging,
 * pull-to-refresh, single and clear-all deletion, the empty state and row taps. open sets the
 * fields that every other helper reads, so each test calls it before looking at rows.
 */
package com.mitebex.pedometer.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.AttentionReqEntity;
import com.mitebex.pedometer.model.attention.AttentionActivity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.module.BaseRspInt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Follow list and history (AttentionActivity types 0 and 1).
 */
public class AttentionTest extends AppTestCase {

    /**
     * Both are set by open and read by rows, row, emptyShown and the tests.
     */
    private AttentionActivity a;
    private ListView list;

    /** A logged-in user who has sent target (LP_FOLLOW_ADD / LP_VISIT_ADD) for each building, in order. */
    private void seed(String target, String... codes) {
        // Logs in and uses this user's token for every send, so the screen opened later under the
        // same login sees the records.
        State.User user = login("13800000008");
        for (String code : codes) {
            // send waits for each answer before the next request, so the records are created in
            // the order given.
            BuildDetialTest.send(target, new AttentionReqEntity(code), user.token, BaseRspInt.class);
        }
    }

    private void open(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // JumpTools only starts an intent from host. That intent is then read back and used to
        // build the real screen.
        JumpTools.toAttentionActivity(host, type);
        a = Robolectric.buildActivity(AttentionActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        list = (ListView) a.findViewById(R.id.activity_attention_lsitview);
        // Waits until the most recent dialog has closed, then settles so the list has laid out its
        // rows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle(200);
    }

    private int rows() {
        // A list with no adapter yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String row(int position, int id) {
        // getChildAt reads a laid-out child, so the position counts from the first visible row,
        // not from the start of the adapter.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private boolean emptyShown() {
        // Empty means no rows and the noHistory view visible; neither alone is enough.
        return rows() == 0 && a.findViewById(R.id.noHistory).getVisibility() == View.VISIBLE;
    }

    /** Taps view, then the dialog's 删除. */
    private void delete(View view) {
        view.performClick();
        // Searches the whole view tree of the dialog the tap opened for the 删除 label and clicks
        // it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
    }

    /**
     * Depth-first search that clicks the first TextView whose text matches and returns
     * performClick's result. For a view that is not a group, the instanceof check in the loop
     * condition ends the loop at once and false is returned.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsShowDistancePageRefreshRemoveAndOpen() {
        // The user's own place, 39.9219,116.4436. Each row shows its distance from it, for example
        // < 15.3km on the first row.
        HomeViewDBUtils.getInstance().insert(new HomeViewEntity(39.9219, 116.4436, 2000, "", "我的位置", "yes", "39.9219,116.4436", "北京市", "东城区"));
        // Twelve follows, two more than one page holds.
        seed(ServiceConfig.LP_FOLLOW_ADD, "LP0001", "LP0002", "LP0003", "LP0004", "LP0005", "LP0006",
                "LP0007", "LP0008", "LP0009", "LP0010", "LP0011", "LP0012");
        open(0);
        assertEquals("我的关注", ((TextView) a.findViewById(R.id.tv_optionName)).getText().toString());
        // The first page holds 10 of the 12.
        assertEquals(10, rows());
        assertEquals("亦庄新城", row(0, R.id.activity_attention_item_title));
        assertEquals("< 15.3km", row(0, R.id.activity_attention_item_distance));

        // Selecting the last row of the page loads the next page, bringing the count to 12.
        list.setSelection(9);
        waitFor(() -> rows() == 12);
        // Row 11 can be off screen, so it is built from the adapter rather than read with
        // getChildAt.
        assertEquals("< 0.2km", ((TextView) list.getAdapter().getView(11, null, list)
                .findViewById(R.id.activity_attention_item_distance)).getText().toString());
        // Back to the top before the pull-to-refresh, which resets the list to a single page of
        // 10.
        list.setSelection(0);
        settle(200);
        ((PtrFrameLayout) a.findViewById(R.id.activity_attention_ptrFrame)).autoRefresh();
        waitFor(() -> rows() == 10);
        // Deleting the top row reloads the page. 10 rows remain because the 11th remaining follow
        // moves up, and 丰台家园 (LP0011) becomes row 0.
        delete(list.getChildAt(0).findViewById(R.id.activity_attention_item_cancle));
        waitFor(() -> rows() == 10 && "丰台家园".equals(row(0, R.id.activity_attention_item_title)));

        // The tap starts the building detail screen with a BuildDetialEntity stored as 'entity'
        // inside the 'bundle' extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(BuildDetialActivity.class.getName(), next.getComponent().getClassName());
        BuildDetialEntity entity = next.getBundleExtra("bundle").getParcelable("entity");
        assertEquals("LP0011", entity.getLpCode());
        assertEquals("丰台家园", entity.getAddress());
        assertEquals("北京市", entity.getCity());
    }

    @Test
    public void historyRemoveOneThenClearAllShowsEmpty() {
        // Three visits, fewer than one page.
        seed(ServiceConfig.LP_VISIT_ADD, "LP0001", "LP0002", "LP0003");
        open(1);
        assertEquals("浏览历史", ((TextView) a.findViewById(R.id.tv_optionName)).getText().toString());
        assertEquals(3, rows());
        // Deletes the middle row. The two remaining rows keep their order.
        delete(list.getChildAt(1).findViewById(R.id.activity_attention_item_cancle));
        waitFor(() -> rows() == 2);
        assertEquals("新源里社区", row(0, R.id.activity_attention_item_title));
        assertEquals("朝阳门小区", row(1, R.id.activity_attention_item_title));

        // The title's delete button clears the whole history once the dialog's 删除 is clicked.
        delete(a.findViewById(R.id.tittle_delete));
        waitFor(this::emptyShown);
        // With the list empty, the same button shows a toast instead of asking again.
        a.findViewById(R.id.tittle_delete).performClick();
        assertEquals("暂无可删除的浏览历史", ShadowToast.getTextOfLatestToast());
        // indexOf equals lastIndexOf only if the clear-all target was received at most once, so
        // the second tap sent no request.
        assertFalse(server.received().indexOf(ServiceConfig.LP_VISIT_DEL_BY_USER_CODE)
                != server.received().lastIndexOf(ServiceConfig.LP_VISIT_DEL_BY_USER_CODE));
    }

    @Test
    public void removingTheLastFollowShowsEmpty() {
        // A single follow, so one deletion empties the list.
        seed(ServiceConfig.LP_FOLLOW_ADD, "LP0002");
        open(0);
        assertEquals(1, rows());
        delete(list.getChildAt(0).findViewById(R.id.activity_attention_item_cancle));
        waitFor(this::emptyShown);
        // The empty-state text is specific to the follow list.
        assertEquals("您还没有关注的楼盘", ((TextView) a.findViewById(R.id.nobrowse_status)).getText().toString());
    }

    @Test
    public void aRowTappedWhileTheListReloadsOpensItsBuilding() {
        seed(ServiceConfig.LP_FOLLOW_ADD, "LP0002");
        open(0);
        ((PtrFrameLayout) a.findViewById(R.id.activity_attention_ptrFrame)).autoRefresh();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        BuildDetialEntity entity = Shadows.shadowOf(a).getNextStartedActivity().getBundleExtra("bundle").getParcelable("entity");
        assertEquals("LP0002", entity.getLpCode());
    }
}

/*
 * Drives BuildDetialActivity for one building against the server. It checks the environment and
 * report sections, the paged and filtered comments, following, visit recording, writing a review,
 * the buy/update/read button and sharing. open starts the screen through JumpTools and waits until
 * the server has received both the report and the comment requests. The view helpers all read the
 * activity that open stores. Login and payment are simulated by changing server state and then
 * firing the app's EntityUtils events, after which the screen reloads. send is static so other
 * tests can create records directly.
 */
package com.mitebex.pedometer.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.AttentionReqEntity;
import com.mitebex.pedometer.entity.request.AttentionRequestEntity;
import com.mitebex.pedometer.entity.response.AttentionRespEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.model.ordercomfirm.OrderComfirmActivity;
import com.mitebex.pedometer.model.pdfread.PDFReadActivity;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Building detail (BuildDetialActivity): environment, report, comments, follow, review, buy/update/read, share.
 */
public class BuildDetialTest extends AppTestCase {

    /**
     * Set by open; every view helper below reads it.
     */
    private BuildDetialActivity a;

    /** Opens the screen as JumpTools does and waits for the report (or its failure) and the comments. */
    private void open(String lpCode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The position, city and name 朝阳门小区 are fixed; only the building code changes between
        // tests.
        JumpTools.toBuildDetialActivity(host, new BuildDetialEntity("39.9215,116.442", "北京市", "朝阳门小区", 2000, lpCode));
        a = Robolectric.buildActivity(BuildDetialActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Only the arrival of the two requests is checked, so a failed report still lets open
        // return.
        waitFor(() -> server.received().contains(ServiceConfig.LP_REPORT) && server.received().contains(ServiceConfig.LP_COMMENT_DATA));
        // Extra time for the answers to reach the views after the requests have arrived.
        settle(300);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private int rows() {
        ListView list = (ListView) a.findViewById(R.id.activity_builddetial_comment_listview);
        // A hidden list, or one with no adapter, counts as zero rows.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String row(int position, int id) {
        ListView list = (ListView) a.findViewById(R.id.activity_builddetial_comment_listview);
        // Builds the row from the adapter, so positions count from the start of the data even when
        // the list has scrolled.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call checks a new start.
        // The intent is returned so its extras can be read.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private PtrFrameLayout ptr() {
        return (PtrFrameLayout) a.findViewById(R.id.activity_builddetial_ptr);
    }

    /** Sends one request as the app's presenters do and returns the parsed answer. */
    static <T extends BaseRspInt> T send(String target, Object param, String token, Class<T> type) {
        // The callback adds the answer here, and waitFor polls until exactly one has arrived.
        final List<Object> answers = new ArrayList<>();
        // Same path as the app: the target and token go into the signed base request, which is
        // posted to ERP_URL.
        new HttpHelper(RuntimeEnvironment.getApplication()).doPost(ServiceConfig.ERP_URL, HttpRequestDataHelper.getInstance()
                .getBaseRequest(RuntimeEnvironment.getApplication(), param, target, token), type, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                answers.add(context.getResponseObject());
            }
        });
        waitFor(() -> answers.size() == 1);
        // Class.cast throws if the parsed answer is not of the requested type.
        return type.cast(answers.get(0));
    }

    @Test
    public void showsEnvironmentReportCommentsPagesFiltersAndShares() {
        open("LP0001");
        assertEquals("朝阳门小区", text(R.id.tv_optionName));
        // Two integers, either possibly negative, each followed by a degree sign, for example
        // -3°/8°.
        assertTrue(text(R.id.surround_build_temperature).matches("-?\\d+°/-?\\d+°"));
        assertFalse(text(R.id.surround_environ_grade_text).isEmpty());
        int items = ((GridView) a.findViewById(R.id.view_home_build_gridview)).getAdapter().getCount();
        assertTrue(items > 0);
        // One indicator child for each grid item.
        assertEquals(items, ((ViewGroup) a.findViewById(R.id.view_home_build_circular)).getChildCount());
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.activity_builddetial_img_ll)).getChildCount());
        assertTrue(text(R.id.activity_builddetial_content).startsWith("朝阳门小区建于2008年"));
        // The report is unpaid, so the button offers to buy it.
        assertEquals("¥9.9购买详细报告", text(R.id.activity_builddetial_buy));
        // The first page shows 10 of 13 comments. The grade, the share of middle reviews and the
        // per-level counts come from the same answer.
        assertEquals(10, rows());
        assertEquals("53", text(R.id.activity_builddetial_comment_grade));
        assertEquals("中评(23%)", text(R.id.activity_builddetial_comment_middle));
        assertEquals("全部(13)", text(R.id.activity_builddetial_comment_btn_all));
        assertEquals("差评(3)", text(R.id.activity_builddetial_comment_btn_bad));
        // No visit is recorded while nobody is logged in.
        assertFalse(server.received().contains(ServiceConfig.LP_VISIT_ADD));

        // The first load-more brings the last 3 comments. The second finds nothing new, so the
        // count stays 13.
        ptr().autoLoadMore();
        waitFor(() -> rows() == 13);
        ptr().autoLoadMore();
        settle(500);
        assertEquals(13, rows());
        // Filtering to bad reviews reloads the list with the 3 bad ones.
        click(R.id.activity_builddetial_comment_btn_bad);
        ListView list = (ListView) a.findViewById(R.id.activity_builddetial_comment_listview);
        // Moving the list by one pixel forces a new layout pass before the filtered answer
        // arrives. The filter must still show its 3 rows afterwards.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1); // laid out again before the answer
        waitFor(() -> rows() == 3);
        assertEquals("差评", row(0, R.id.activity_builddetial_item_level));
        // A refresh returns to all comments: the first page of 10, with the 全部 button selected
        // again.
        ptr().autoRefresh();
        waitFor(() -> rows() == 10);
        assertTrue(a.findViewById(R.id.activity_builddetial_comment_btn_all).isSelected());
        assertFalse(a.findViewById(R.id.activity_builddetial_comment_btn_bad).isSelected());

        // The share URL joins APP_SHARE with the code and the position, here
        // ?code=LP0001&position=39.9215,116.442.
        click(R.id.tittle_fenxiang);
        ShareAction share = ShareAction.getLastShare();
        assertEquals("朝阳门小区", share.getTitle());
        assertTrue(share.getText().contains("朝阳门外大街18号"));
        assertEquals(ServiceConfig.APP_SHARE + "?code=LP0001&position=39.9215,116.442", share.getUrl());
    }

    @Test
    public void aBuildingWithoutEnvironItemsShowsAnEmptyGrid() {
        // The server answers this test's building with no environment items.
        server.state().environItemsGone = true;
        open("LP0001");
        GridView grid = (GridView) a.findViewById(R.id.view_home_build_gridview);
        // The adapter can be set after open returns, so the test waits for it before counting.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void loggedOutActionsOpenLoginAndLoginReloads() {
        // signUp creates the account without logging the app in. The follow is made directly with
        // its token, so the screen, opened logged out, still shows 关注.
        State.User user = server.state().signUp("13800000008");
        send(ServiceConfig.LP_FOLLOW_ADD, new AttentionReqEntity("LP0001"), user.token, BaseRspInt.class);
        open("LP0001");
        assertEquals("关注", text(R.id.activity_builddetial_attention_status));
        // Follow, write review and buy each open RegistActivity with type 0 instead of acting.
        for (int id : new int[]{R.id.activity_builddetial_attention, R.id.activity_builddetial_write_review, R.id.activity_builddetial_buy}) {
            click(id);
            assertEquals(0, started(RegistActivity.class).getIntExtra("type", -1));
        }
        // The review editor stays hidden while logged out.
        assertEquals(View.GONE, a.findViewById(R.id.activity_builddetial_bottom_edit_view).getVisibility());

        login("13800000008");
        // Logging in alone changes nothing on screen. The login event reloads it, so the earlier
        // follow shows as 已关注 and a visit is now recorded.
        EntityUtils.send2GetLoginSuccess(new LoginSuccessEntity(true));
        waitFor(() -> "已关注".equals(text(R.id.activity_builddetial_attention_status)));
        settle(300);
        assertEquals(10, rows());
        assertTrue(server.received().contains(ServiceConfig.LP_VISIT_ADD));
    }

    @Test
    public void loggedInVisitIsRecordedFollowTogglesAndReviewShows() {
        State.User user = login("13800000008");
        open("LP0001");
        AttentionRequestEntity page = new AttentionRequestEntity();
        page.setPageSize(10);
        // Opening the screen while logged in records a visit, so this building is first in the
        // user's history.
        assertEquals("LP0001", send(ServiceConfig.LP_VISIT_DATA, page, user.token, AttentionRespEntity.class).getList().get(0).getCode());

        // Following uses the button and unfollowing the status text. The server's follow list goes
        // from 1 to 0.
        click(R.id.activity_builddetial_attention);
        waitFor(() -> "已关注".equals(text(R.id.activity_builddetial_attention_status)));
        assertEquals(1, send(ServiceConfig.LP_FOLLOW_DATA, page, user.token, AttentionRespEntity.class).getList().size());
        click(R.id.activity_builddetial_attention_status);
        waitFor(() -> "关注".equals(text(R.id.activity_builddetial_attention_status)));
        assertEquals(0, send(ServiceConfig.LP_FOLLOW_DATA, page, user.token, AttentionRespEntity.class).getList().size());

        click(R.id.activity_builddetial_write_review);
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_builddetial_bottom_edit_view).getVisibility());
        ((TextView) a.findViewById(R.id.activity_builddetial_bottom_edit)).setText(" 楼下在修路, 很吵 ");
        // Marks the review as bad before sending it.
        click(R.id.activity_builddetial_cbottom_btn_bad);
        click(R.id.activity_builddetial_bottom_edit_send);
        // Totals go from 13 to 14 overall and from 3 to 4 bad. The new review is listed first and
        // the editor closes.
        waitFor(() -> "全部(14)".equals(text(R.id.activity_builddetial_comment_btn_all)));
        assertEquals("楼下在修路, 很吵", row(0, R.id.activity_builddetial_item_content));
        assertEquals("差评", row(0, R.id.activity_builddetial_item_level));
        assertEquals("差评(4)", text(R.id.activity_builddetial_comment_btn_bad));
        assertEquals(View.GONE, a.findViewById(R.id.activity_builddetial_bottom_edit_view).getVisibility());
    }

    @Test
    public void buyUpdateOrReadFollowsTheReportStateAndAPaidReportReloads() {
        State.User user = login("13800000008");
        open("LP0001");
        // Unpaid: buy opens the order screen for level LV0001 with type 0.
        click(R.id.activity_builddetial_buy);
        Intent order = started(OrderComfirmActivity.class);
        assertEquals("LV0001", order.getStringExtra("levelCode"));
        assertEquals(0, order.getIntExtra("type", -1));

        // The server now counts LV0001 as paid. The pay event reloads the screen, which offers an
        // update at 4.9 with type 1.
        user.paidLevels.add("LV0001");
        EntityUtils.send2GetPaySuccessEntity(new PaySuccessEntity(true, 0));
        waitFor(() -> "¥4.9更新详细报告".equals(text(R.id.activity_builddetial_buy)));
        click(R.id.activity_builddetial_buy);
        assertEquals(1, started(OrderComfirmActivity.class).getIntExtra("type", -1));

        // Once the report is also updated, the button offers to read it, and the comments reload
        // with their first page.
        user.updatedLevels.add("LV0001");
        EntityUtils.send2GetPaySuccessEntity(new PaySuccessEntity(true, 0));
        waitFor(() -> "查看详细报告".equals(text(R.id.activity_builddetial_buy)));
        settle(300);
        assertEquals(10, rows());
        click(R.id.activity_builddetial_buy);
        // The path is HOST plus /files/report/ plus the level code plus .pdf.
        assertEquals(ServiceConfig.HOST + "/files/report/LV0001.pdf", started(PDFReadActivity.class).getStringExtra("path"));
    }

    @Test
    public void unknownBuildingsBuyWaitsAndBlankReviewIsNotSent() {
        login("13800000008");
        // LP9999 is not a seeded building, so buy starts no screen.
        open("LP9999");
        click(R.id.activity_builddetial_buy);
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        click(R.id.activity_builddetial_write_review);
        ((TextView) a.findViewById(R.id.activity_builddetial_bottom_edit)).setText("   ");
        click(R.id.activity_builddetial_bottom_edit_send);
        settle(300);
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().contains(ServiceConfig.LP_COMMENT_ADD));
    }
}

/*
 * Runs the start-time HTTP calls end to end against the server. One test covers the splash
 * configuration: what it saves and whether the guide or the ad is shown. Another covers a request
 * whose secret has been altered, and the last covers the upload of locally stored step counts.
 * Every request is asynchronous, so each test collects answers into a list or reads server state.
 * It then polls with waitFor until a condition holds before it asserts.
 */
package com.mitebex.pedometer.control;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.init.ConfigurationHttp;
import com.mitebex.pedometer.control.wap.StepHttp;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.module.SplashADPageEntity;
import com.mitebex.pedometer.module.SplashRequest;
import com.mitebex.pedometer.module.SplashRespone;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.MyPreferences;
import com.dalsaza.libs.core.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The start-time requests: splash config and step upload, through the stand-in server.
 */
public class StartRequestsTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashConfigIsSavedAndGuideShownOnFirstOpenThenAd() {
        // Records each UI callback in call order, so the first and second opens can be told apart
        // by index.
        final List<String> shown = new ArrayList<>();
        ConfigurationHttp.HandlerUI ui = new ConfigurationHttp.HandlerUI() {
            @Override
            public void showGuide() {
                shown.add("guide");
            }

            @Override
            public void showADView(SplashADPageEntity page) {
                shown.add("ad " + page.getIsShowAd());
            }
        };
        // First open: showGuide is expected, and the keys, the first URL and the sqNum config
        // value must all be saved.
        new ConfigurationHttp.ConfigurationHttpBuilder().setHandlerUI(ui).build().doHttp(context);
        waitFor(sizeIs(shown, 1));
        assertEquals("guide", shown.get(0));
        assertFalse(MyPreferences.getKeys(context).isEmpty());
        assertEquals(ServiceConfig.HOST + "/web/home", MyPreferences.getFirstUrl(context));
        assertFalse(AppUtils.getConfigValue("sqNum", context).isEmpty());

        // Second open on the same context: the guide is not repeated, and the ad callback receives
        // a page whose isShowAd is 1.
        new ConfigurationHttp.ConfigurationHttpBuilder().setHandlerUI(ui).build().doHttp(context);
        waitFor(sizeIs(shown, 2));
        assertEquals("ad 1", shown.get(1));
    }

    @Test
    public void wrongSecretIsRefused() {
        SplashRequest request = new SplashRequest();
        request.setIsFirstLaunch("0");
        // Builds the signed request the same way the app does for the splash target. Only the
        // secret is changed afterwards.
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context, request, ServiceConfig.SPLASH_URL);
        // Swaps only the first character, so the length stays the same. substring(1) throws on an
        // empty secret.
        baseRequest.setApi_secret("X" + baseRequest.getApi_secret().substring(1));
        final List<BaseRspInt> answers = new ArrayList<>();
        // The request is posted to ERP_URL. The splash target was already passed into the base
        // request above.
        new HttpHelper(context).doPost(ServiceConfig.ERP_URL, baseRequest, SplashRespone.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                answers.add((BaseRspInt) httpContext.getResponseObject());
            }
        });
        waitFor(sizeIs(answers, 1));
        // Any result code other than 1 counts as a refusal.
        assertNotEquals(1, answers.get(0).getResultCode());
    }

    @Test
    public void stepHistoryIsUploadedForTheLoggedInUser() {
        // login returns the server's record for this user. The upload fills its steps map, keyed
        // by date.
        final State.User user = login("13800000001");
        // Two dated rows in the local step table. The upload must deliver both.
        DAO.getInstance().insert("2026-12-01", 3200);
        DAO.getInstance().insert("2026-12-02", 5400);
        new StepHttp.ConfigurationHttpBuilder().sendInfo().build().doHttp(context);
        // Done once the server holds exactly two dates for the user. The second date's count is
        // then checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.steps.size() == 2;
            }
        });
        assertEquals(Integer.valueOf(5400), user.steps.get("2026-12-02"));
    }

    /**
     * Builds a waitFor condition that reads the list afresh on each call. It therefore sees items
     * that callbacks on other threads add later.
     */
    private static Callable<Boolean> sizeIs(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() == size;
            }
        };
    }
}

/*
 * Robolectric tests of RegistActivity, started through JumpTools.toLoginActivity with a type. Type
 * 0 is the register form with phone, password and code; type 2 is SMS login with phone and code.
 * Texted codes are read from the fake server with UserTargets.lastSms, but only after a GET_SMS
 * request has been seen. The tests check the stored user against the server's, the events list,
 * the requests in server.received and the toast for each rejected input.
 */
package com.mitebex.pedometer.account;

import android.os.Looper;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.control.wap.WebViewActivity;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.model.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.State;
import standin.UserTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registration and SMS login (RegistActivity, opened by JumpTools.toLoginActivity): the texted code, the form's
 * checks, the stored user.
 */
public class RegistTest extends AccountTestCase {

    private static final String PHONE = "13812345678";

    /**
     * Starts the screen from host through JumpTools with this type, then lets open build the
     * RegistActivity that was started.
     */
    private RegistActivity openLogin(int type) {
        JumpTools.toLoginActivity(host, type);
        return open(RegistActivity.class);
    }

    /** Asks for a code (its countdown starts) and reads it from the texts the server sent to the phone. */
    private String askCode(RegistActivity screen) {
        // The phone goes in first, because the code button checks it before sending.
        type(screen, R.id.view_account_phone, PHONE);
        click(screen, R.id.view_account_verification_code_get);
        // The code is read only once the server has received the GET_SMS request.
        waitForTarget(ServiceConfig.GET_SMS, 1);
        return UserTargets.lastSms(PHONE);
    }

    @Test
    public void registerWithTextedCodeStoresUserAndCloses() {
        RegistActivity screen = openLogin(0);
        String code = askCode(screen);
        TextView get = (TextView) screen.findViewById(R.id.view_account_verification_code_get);
        assertFalse(get.isEnabled());
        assertFalse(screen.findViewById(R.id.view_account_phone).isEnabled());
        // While the countdown runs, the button text is a number of seconds followed by "s".
        assertTrue(get.getText().toString().matches("\\d+s"));
        // Advancing the main looper 61 seconds runs the countdown out, which re-enables the button
        // and restores its label.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());

        type(screen, R.id.view_account_password, "abc123");
        type(screen, R.id.view_account_verification_code_ed, code);
        click(screen, R.id.view_account_btn);
        waitFor(finishing(screen));
        State.User user = server.state().users.get(PHONE);
        UserInfoBean stored = UserInfoDBUtils.getInstance().query();
        assertEquals(user.token, stored.getUserToken());
        assertEquals(user.userCode, stored.getUserCode());
        assertEquals(PHONE, stored.getPhone());
        // A successful registration posts exactly one event, "login true".
        assertEquals(Collections.singletonList("login true"), events);
    }

    /** Registers the phone through the form the login gates open, with the code texted to it. */
    private void register() {
        RegistActivity screen = openLogin(0);
        type(screen, R.id.view_account_password, "abc123");
        type(screen, R.id.view_account_verification_code_ed, askCode(screen));
        click(screen, R.id.view_account_btn);
        waitFor(finishing(screen));
    }

    /**
     * Registering the same phone after logout gives back the same userCode, so the server treats
     * it as a login of the existing user.
     */
    @Test
    public void registeringAgainAfterLogoutLogsTheSameUserIn() {
        register();
        // The userCode is kept so it can be compared after the second registration.
        String userCode = UserInfoDBUtils.getInstance().query().getUserCode();
        JumpTools.toSettingActivity(host);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.activity_setting_manager_exit_login);
        clickInDialog("确定");
        waitFor(finishing(setting));

        register();
        assertEquals(userCode, UserInfoDBUtils.getInstance().query().getUserCode());
        final HomeActivity home = openMineTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PHONE.equals(text(home, R.id.fragment_home_loing_regist));
            }
        });
    }

    @Test
    public void smsLoginOfKnownUser() {
        State.User user = server.state().signUp(PHONE);
        // Type 2 shows the SMS quick-login title and needs no password.
        RegistActivity screen = openLogin(2);
        assertEquals("短信快捷登录", ((TextView) screen.findViewById(R.id.tv_optionName)).getText().toString());
        type(screen, R.id.view_account_verification_code_ed, askCode(screen));
        click(screen, R.id.view_account_btn);
        waitFor(finishing(screen));
        assertEquals(user.token, UserInfoDBUtils.getInstance().query().getUserToken());
        // Exactly two requests, in this order: the code request, then the SMS login.
        assertEquals(Arrays.asList(ServiceConfig.GET_SMS, ServiceConfig.USER_SMS_LOGIN), server.received());
        assertEquals(Collections.singletonList("login true"), events);
    }

    @Test
    public void wrongCodeIsRefusedByServer() {
        RegistActivity screen = openLogin(0);
        String code = askCode(screen);
        type(screen, R.id.view_account_password, "abc123");
        // Chooses a six-digit code that always differs from the texted one.
        type(screen, R.id.view_account_verification_code_ed, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.view_account_btn);
        waitForTarget(ServiceConfig.USER_REGISTER, 1);
        // Gives the refused response time to be handled before the toast is read.
        settle(200);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertNull(UserInfoDBUtils.getInstance().query());
    }

    @Test
    public void eachWrongFieldShowsItsMessageAndSendsNothing() {
        RegistActivity screen = openLogin(0);
        // Each row breaks one rule, for example a 10-digit phone, a 5-character password, an
        // underscore in the password or a 5-digit code. Every click must end in that row's toast.
        String[][] cases = {
                // phone, password, code, message
                {"", "abc123", "123456", "请输入手机号"},
                {PHONE, "", "123456", "请输入密码"},
                {PHONE, "abc123", "", "请输入验证码"},
                {"1381234567", "abc123", "123456", "请输入正确的手机号"},
                {PHONE, "abc12", "123456", "密码长度为6-16位"},
                {PHONE, "abc_123", "123456", "密码须为6-16位字母或数字"},
                {PHONE, "abc123", "12345", "请输入6位验证码"},
        };
        for (String[] c : cases) {
            type(screen, R.id.view_account_phone, c[0]);
            type(screen, R.id.view_account_password, c[1]);
            type(screen, R.id.view_account_verification_code_ed, c[2]);
            click(screen, R.id.view_account_btn);
            assertEquals(c[3], toast());
        }
        // The fields still hold the last row's five-digit code. Even so, unticking the agreement
        // box makes the agreement message the one expected.
        click(screen, R.id.view_account_protoacal_check);
        click(screen, R.id.view_account_btn);
        assertEquals("请先阅读并同意用户协议", toast());
        // the code button checks the phone too
        type(screen, R.id.view_account_phone, "");
        click(screen, R.id.view_account_verification_code_get);
        assertEquals("请输入手机号", toast());
        // Eleven digits that start with 2 are rejected as a phone number.
        type(screen, R.id.view_account_phone, "23812345678");
        click(screen, R.id.view_account_verification_code_get);
        assertEquals("请输入正确的手机号", toast());
        // A refused phone starts no countdown, so the button stays enabled.
        assertTrue(screen.findViewById(R.id.view_account_verification_code_get).isEnabled());

        RegistActivity login = openLogin(2);
        type(login, R.id.view_account_phone, PHONE);
        type(login, R.id.view_account_verification_code_ed, "");
        click(login, R.id.view_account_btn);
        assertEquals("请输入验证码", toast());
        // After settling, not one request from any form in this test has reached the server.
        settle(300);
        assertEquals(Collections.emptyList(), server.received());
    }

    @Test
    public void protocolLinkOpensItsPage() {
        RegistActivity screen = openLogin(0);
        click(screen, R.id.view_account_protoacal_text);
        assertEquals(ServiceConfig.REGIST_PROTOCOL, started(screen, WebViewActivity.class).getStringExtra("url"));
    }
}

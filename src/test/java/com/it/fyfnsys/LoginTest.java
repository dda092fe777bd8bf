/*
 * Covers registering and logging in, the forgotten password form and the logout forced when the
 * server refuses a token, by typing into fields, tapping buttons and reading the toast each tap
 * leaves. The static helpers are shared by the tests: tap clears the toasts first so that the text
 * it returns belongs to that tap, and tapOffline removes the active network for one tap and then
 * puts it back. The validation tests step through the fields in order, each corrected field moving
 * the check on to the next rule.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.it.fyfnsys.activity.ForgetPwdActivity;
import com.it.fyfnsys.activity.LoginActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.RegisterActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.manager.SpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Register or log in, the forgotten password form, the logout a refused token forces. */
public class LoginTest extends AppTestBase {

    /**
     * The id must name an EditText, or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it showed at once. */
    static String tap(Activity activity, int id) {
        ShadowToast.reset();
        click(activity.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    static SpManager sp() {
        return SpManager.getSpManager(RuntimeEnvironment.getApplication());
    }

    /** Taps the view with no network and returns its toast. */
    static String tapOffline(Activity activity, int id) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back, leaving later taps online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the app is made to see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        String toast = tap(activity, id);
        shadowOf(cm).setActiveNetworkInfo(online);
        return toast;
    }

    @Test
    public void newPhoneRegistersWithInvitationCodeFromTheMeTab() throws Exception {
        // The inviter must exist and hold a token, which is used at the end to read their
        // invitation list.
        String inviterToken = server.login("13800000001", "123456", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody logged in, the me tab starts the register screen.
        main.findViewById(R.id.tab_c).performClick();
        RegisterActivity register = next(main, RegisterActivity.class);

        assertOpensPage(register, register.findViewById(R.id.tv_yhxy), "用户协议", "user.html");
        assertOpensPage(register, register.findViewById(R.id.tv_ysxy), "隐私协议", "privacy.html");

        type(register, R.id.et_phone, "13900000002");
        type(register, R.id.et_pwd, "secret");
        type(register, R.id.et_spread, server.invitationCodeOf("13800000001"));
        // The agreement checkbox must be ticked before registering is allowed.
        register.findViewById(R.id.ck_xy).performClick();
        click(register.findViewById(R.id.tv_register));
        waitUntil("the login", register::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sp().getIsLogin());
        assertEquals(server.tokenOf("13900000002"), sp().getUserToken());
        next(register, MainActivity.class);
        // Reads the inviter's first page of 15 invited users straight from the server, to prove
        // that the new user was linked to the code.
        String invited = get("/app/user/getInvitationList?current=1&pageSize=15&token=" + inviterToken);
        assertTrue(invited, invited.contains(server.invitationCodeOf("13900000002")));
    }

    @Test
    public void registerChecksEachFieldThenReportsTheServersAnswer() throws Exception {
        server.login("13800000003", "right", "");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The network check comes before every field check: with all fields empty, the network
        // toast still comes first.
        assertEquals("请检查网络或稍候重试", tapOffline(register, R.id.tv_register));
        assertEquals("手机号不能为空", tap(register, R.id.tv_register));
        // Ten digits are not taken as a phone number.
        type(register, R.id.et_phone, "1380000000");
        assertEquals("请输入正确的手机号", tap(register, R.id.tv_register));
        type(register, R.id.et_phone, "13800000003");
        // A password of spaces counts as empty.
        type(register, R.id.et_pwd, "  ");
        assertEquals("密码不能为空", tap(register, R.id.tv_register));
        type(register, R.id.et_pwd, "wrong");
        assertEquals("请同意隐私协议与用户协议", tap(register, R.id.tv_register));

        register.findViewById(R.id.ck_xy).performClick();
        // The moment of the first real request opens the 1.5 s window.
        long sent = System.currentTimeMillis();
        click(register.findViewById(R.id.tv_register));
        // A second request within 1.5 s of the first is dropped: this right password logs nobody in.
        type(register, R.id.et_pwd, "right");
        click(register.findViewById(R.id.tv_register));
        // The wrong-password answer comes from the first request; the second, with the right
        // password, was dropped.
        waitUntil("the server's answer", () -> "密码错误，请收入正确密码".equals(ShadowToast.getTextOfLatestToast()));
        // 1600 ms leaves a 100 ms margin past the 1.5 s window.
        waitUntil("1.5 s to pass", () -> System.currentTimeMillis() - sent > 1600);
        assertFalse(register.isFinishing());
        assertFalse(sp().getIsLogin());

        // Past the window, the same right password is sent again and this time logs in.
        click(register.findViewById(R.id.tv_register));
        waitUntil("the login", register::isFinishing);
        assertTrue(sp().getIsLogin());
        assertEquals(server.tokenOf("13800000003"), sp().getUserToken());
    }

    @Test
    public void loginScreenLogsInAndLeavesForMain() {
        server.login("13800000004", "123456", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000004");
        type(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        waitUntil("the login", login::isFinishing);
        assertTrue(sp().getIsLogin());
        assertEquals(server.tokenOf("13800000004"), sp().getUserToken());
        next(login, MainActivity.class);
    }

    @Test
    public void forgottenPasswordChecksEachFieldThenSendsToService() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals("请检查网络或稍候重试", tapOffline(forget, R.id.tv_ok));
        assertEquals("手机号不能为空", tap(forget, R.id.tv_ok));
        // Eleven digits starting with 2 are rejected as a phone number.
        type(forget, R.id.et_phone, "23800000000");
        assertEquals("请输入正确的手机号", tap(forget, R.id.tv_ok));
        type(forget, R.id.et_phone, "13800000005");
        assertEquals("密码不能为空", tap(forget, R.id.tv_ok));
        type(forget, R.id.et_pwd, "new1");
        assertEquals("确认密码不能为空", tap(forget, R.id.tv_ok));
        type(forget, R.id.et_confirm, "new2");
        assertEquals("两次密码输入不一致", tap(forget, R.id.tv_ok));
        // Mismatched passwords start no screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
        // "new1 " with a trailing space is accepted as matching "new1".
        type(forget, R.id.et_confirm, "new1 ");
        assertEquals("新密码已提交，请联系管理员确认", tap(forget, R.id.tv_ok));
        next(forget, ServerActivity.class);
    }

    @Test
    public void refusedTokenLogsOutToTheRegisterScreen() {
        // Each case pairs a refusal code from the server with the toast it must cause.
        String[][] cases = {{"1002", "登录过期，清重新登录"}, {"8888", "缺少token或者token错误，重新登录"},
                {"9999", "账号权限不正确，重新登录"}};
        for (String[] c : cases) {
            login("13800000006");
            // User info is stored so that its clearing can be checked.
            sp().setUserInfo("{\"userId\":1}");
            // A second screen opened first must finish as well, so the logout closes more than the
            // screen that met the refusal.
            ForgetPwdActivity other = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Opening the gold tab calls /app/points/current, which the armed failure refuses with
            // the case's code.
            server.failNext("/app/points/current", Integer.parseInt(c[0]));
            main.findViewById(R.id.tab_b).performClick();
            waitUntil("the logout", main::isFinishing);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(other.isFinishing());
            assertFalse(sp().getIsLogin());
            assertEquals("", sp().getUserToken());
            assertEquals("", sp().getUserInfo());
            // next takes the register intent, so the next round starts with no intent left over.
            next(main, RegisterActivity.class);
        }
    }

    static String get(String path) throws Exception {
        InputStream in = new URL(server.url() + path).openStream();
        try {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body; an empty body throws NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}

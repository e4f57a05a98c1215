/*
 * Drives login, logout and anti-addiction dialogs through UnityPlayerActivity against GameServer,
 * with system properties selecting the channel account and the server's replies. start() grants
 * permissions, stops heartbeats, clears the cached user and init state, builds the activity, calls
 * init, waits until it completes, then clears the log so only later messages count. Results are
 * read from the log (unity() for messages sent to Unity, logged() for any text), from toasts and
 * dialogs, and from lastRequest(), the newest body the server got on a path. waitFor, also used by
 * the tracking and AppsFlyer tests, advances the main looper until a condition holds.
 */
package com.zenvovel.fangzhiqibing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovel.asdk.framework.User;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationTermsActivity;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Login, logout and anti-addiction driven as Unity does, through UnityPlayerActivity. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {

    /**
     * Every property these tests set; tearDown clears each so no reply setting leaks into the next
     * test.
     */
    static final String[] SETTINGS = {"quickgame.account", "gameserver.testers", "gameserver.heartbeat.interval",
            "gameserver.login.health", "gameserver.heartbeat.health", "gameserver.realname.health", "gameserver.preorder.health",
            "gameserver.init.token"};

    /**
     * Builds a health reply whose buttons come as triples of name, action and index, so the count
     * must be a multiple of 3; e.g. health("T", "A", "logout", "0") gives
     * {"title":"T","msg":"T的内容","buttons":[{"name":"A","action":"logout","index":0}]}.
     */
    static String health(String title, String... buttons) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < buttons.length; i += 3) {
            b.append(i == 0 ? "" : ",").append("{\"name\":\"").append(buttons[i]).append("\",\"action\":\"")
                    .append(buttons[i + 1]).append("\",\"index\":").append(buttons[i + 2]).append("}");
        }
        return "{\"title\":\"" + title + "\",\"msg\":\"" + title + "的内容\",\"buttons\":[" + b + "]}";
    }

    UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = start();
    }

    /** Fresh app state (no user, no init token), the game's activity created and init() called by Unity. */
    static UnityPlayerActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stops heartbeats left by an earlier test's login so they do not reach this test's server
        // counts or dialogs.
        HeartBeatManager.getInstance().stop();
        UserCacheHelper.getInstance().clear();
        UserCacheHelper.getInstance().setInitFail();
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        a.init("Game", "OnLogin", "OnPay", "OnLogout");
        waitFor(() -> UserCacheHelper.getInstance().isInited());
        // Init logs are cleared so unity() and logged() see only what the test itself causes.
        ShadowLog.clear();
        return a;
    }

    @After
    public void tearDown() {
        for (String k : SETTINGS) System.clearProperty(k);
        HeartBeatManager.getInstance().stop();
    }

    static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // 17 is the length of "UnitySendMessage ", so each entry reads like "Game OnLogin
            // ...".
            if (item.msg.startsWith("UnitySendMessage ")) out.add(item.msg.substring(17));
        }
        return out;
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Tag and message are joined, so a text can match across the two.
            if ((item.tag + " " + item.msg).contains(text)) return true;
        }
        return false;
    }

    /** Runs the main looper (and the clock, for heartbeats) until the condition holds, up to ms. */
    public static void waitFor(long ms, BooleanSupplier c) throws InterruptedException {
        // The condition is checked before any idling, so one that already holds returns at once.
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean()) {
            // Fails the test once the deadline has passed with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the main looper's clock on 100 ms per round, which is what lets timed work
            // such as heartbeats run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The short sleep gives background threads, such as network replies, time to post
            // their results.
            Thread.sleep(20);
        }
    }

    public static void waitFor(BooleanSupplier c) throws InterruptedException {
        // Default limit of 10 s.
        waitFor(10000, c);
    }

    static String lastRequest(String path) {
        List<GameServer.Received> all = GameServer.received();
        // Scans from the newest request back, so the latest body for that path is returned, or
        // null if there is none.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) return all.get(i).json;
        }
        return null;
    }

    static boolean toastIs(String text) {
        // Exact match on the latest toast; false when no toast has been shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static <T extends View> T view(Dialog d, String id) {
        // Views are looked up by resource name through ResUtils.
        return d.findViewById(ResUtils.getIdentifier(id, "id"));
    }

    static void click(Dialog d, String id) {
        // performClick returns true only when a click listener ran; idling then runs the work the
        // click posted.
        assertTrue(view(d, id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static String text(Dialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matched by simple class name, and only while the dialog is still showing.
            if (d.isShowing() && d.getClass().getSimpleName().equals("LoadingDialog")) return true;
        }
        return false;
    }

    /** Unity's login() with the channel account signed in; waits for the message to Unity. */
    static String login(UnityPlayerActivity a, String account) throws Exception {
        System.setProperty("quickgame.account", account);
        // Messages already sent, so the one returned is the first that this login caused.
        int n = unity().size();
        a.login();
        waitFor(() -> unity().size() > n);
        return unity().get(n);
    }

    @Test
    public void twoAccountsLogInAndOutWithAppIdUidAndToken() throws Exception {
        String alice = "alice" + System.nanoTime();
        // The message carries app id 10001, the channel account and a token starting with cp_.
        assertTrue(login(activity, alice).matches("Game OnLogin 10001;" + alice + ";cp_\\w+"));
        assertTrue(toastIs("登录成功"));
        assertTrue(lastRequest("api/login").contains("\"channel_uid\":\"" + alice + "\""));
        assertTrue(logged("onEvent") && logged("pull_up_sdk") && logged("onSdkRegistration") && logged("onSdkLogin"));
        assertFalse(loadingShown());

        activity.logout();
        waitFor(() -> unity().contains("Game OnLogout "));
        waitFor(() -> lastRequest("api/logout").contains(alice));
        assertFalse(User.getInstance().isLogin());

        ShadowLog.clear();
        // A different account logs in after logout with the same message format.
        assertTrue(login(activity, "bob").startsWith("Game OnLogin 10001;bob;cp_"));
        // the same account again is no new registration
        activity.logout();
        ShadowLog.clear();
        login(activity, "bob");
        assertFalse(logged("onSdkRegistration"));
    }

    @Test
    public void channelOrServerRefusalShowsLoginFailedAndNothingReachesUnity() throws Exception {
        // With an empty account the channel refuses and the failure toast carries its reason.
        System.setProperty("quickgame.account", "");
        activity.login();
        waitFor(() -> toastIs("登录失败：no account signed in (quickgame.account is empty)"));

        System.setProperty("quickgame.account", "carol");
        // A cached init token the server does not accept makes api/login fail.
        UserCacheHelper.getInstance().setInitSuc("it_stale");
        activity.login();
        waitFor(() -> toastIs("登录失败：init_token 无效 invalid init_token"));
        assertFalse(loadingShown());

        // The server now answers init with an empty token, and init is reset so the SDK fetches it
        // again and refuses it before login.
        System.setProperty("gameserver.init.token", "");
        UserCacheHelper.getInstance().setInitFail();
        activity.login();
        waitFor(() -> toastIs("登录失败：Init_token 为空"));
        assertFalse(loadingShown());
        // None of the three refusals sent a message to Unity.
        assertTrue(unity().isEmpty());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void limitDialogAtLoginLeadsToCertificationThenLogin() throws Exception {
        // The login reply asks for a limit dialog with a logout button at index 0 and a real-name
        // button at index 1.
        System.setProperty("gameserver.login.health", health("健康游戏提示", "退出登录", "logout", "0", "去认证", "real_name_must", "1"));
        System.setProperty("quickgame.account", "dave");
        activity.login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("健康游戏提示", text(limit, "zenvovel_sdk_dialog_title"));
        assertEquals("健康游戏提示的内容", text(limit, "zenvovel_sdk_dialog_limit_msg_tv"));
        assertEquals("退出登录", text(limit, "zenvovel_sdk_dialog_left_btn"));
        assertEquals("去认证", text(limit, "zenvovel_sdk_dialog_right_btn"));
        assertTrue(unity().isEmpty());

        // The real_name_must button replaces the limit dialog with the certification dialog.
        click(limit, "zenvovel_sdk_dialog_right_btn");
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(cert instanceof CertificationDialog && cert.isShowing() && !limit.isShowing());
        assertEquals("退出游戏 ", text(cert, "zenvovel_sdk_dialog_left_btn"));
        EditText name = view(cert, "zenvovel_sdk_dialog_certification_name_et");
        EditText num = view(cert, "zenvovel_sdk_dialog_certification_num_et");
        // A name in Latin letters shows the name error tip.
        name.setText("Dave");
        assertEquals("姓名有误", text(cert, "zenvovel_sdk_dialog_certification_name_error_tip"));
        name.setText("王大卫");
        // This number shows the id error tip.
        num.setText("110105194912310021");
        assertEquals("身份证号有误", text(cert, "zenvovel_sdk_dialog_certification_num_error_tip"));
        int auths = GameServer.count("api/realNameAuth");
        // Submitting while either tip shows gives a toast and sends no realNameAuth request.
        click(cert, "zenvovel_sdk_dialog_right_btn");
        assertTrue(toastIs("请输入正确的姓名和身份证号"));
        assertEquals(auths, GameServer.count("api/realNameAuth"));

        // The terms link starts CertificationTermsActivity, whose WebView loads the server's terms
        // page; its back button finishes it.
        click(cert, "zenvovel_sdk_dialog_certification_terms_tip");
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificationTermsActivity.class.getName(), terms.getComponent().getClassName());
        CertificationTermsActivity page = Robolectric.buildActivity(CertificationTermsActivity.class, terms).setup().get();
        WebView wv = page.findViewById(ResUtils.getIdentifier("zenvovel_sdk_activity_certification_terms_wv", "id"));
        assertEquals(GameServer.startOnce().baseUrl() + "terms", shadowOf(wv).getLastLoadedUrl());
        page.findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_framework_certification_term_back_iv", "id")).performClick();
        assertTrue(page.isFinishing());

        // The corrected number hides the tip, so the submit below sends realNameAuth and login
        // then completes.
        num.setText("11010519491231002X");
        assertEquals(View.INVISIBLE, view(cert, "zenvovel_sdk_dialog_certification_num_error_tip").getVisibility());
        click(cert, "zenvovel_sdk_dialog_right_btn");
        waitFor(() -> unity().size() == 1);
        assertTrue(unity().get(0).startsWith("Game OnLogin 10001;dave;"));
        assertEquals("{\"real_name\":\"王大卫\",\"id_number\":\"11010519491231002X\"}", lastRequest("api/realNameAuth"));
        assertFalse(cert.isShowing());
    }

    @Test
    public void heartbeatHealthReusesOneLimitDialogWhoseLogoutButtonLogsOut() throws Exception {
        // A short interval so heartbeats arrive while waitFor advances the clock.
        System.setProperty("gameserver.heartbeat.interval", "1");
        System.setProperty("gameserver.heartbeat.health", health("休息提示", "知道了", "confirm", "1"));
        login(activity, "erin");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);
        Dialog limit = ShadowDialog.getLatestDialog();
        // The reply has one button, so the left one is hidden.
        assertEquals(View.GONE, view(limit, "zenvovel_sdk_dialog_left_btn").getVisibility());
        assertTrue(lastRequest("api/heartbeat").contains("st_token"));

        // Changing the reply mid-session: the next heartbeat updates the same dialog in place, as
        // assertSame checks.
        System.setProperty("gameserver.heartbeat.health", health("宵禁提示", "退出登录", "logout", "0", "退出游戏", "exit_game", "1"));
        waitFor(() -> "宵禁提示".equals(text(limit, "zenvovel_sdk_dialog_title")));
        waitFor(limit::isShowing);
        assertSame(limit, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, view(limit, "zenvovel_sdk_dialog_left_btn").getVisibility());

        // The left button carries the logout action, which tells Unity and the server.
        click(limit, "zenvovel_sdk_dialog_left_btn");
        waitFor(() -> unity().contains("Game OnLogout "));
        waitFor(() -> lastRequest("api/logout").contains("erin"));
        // After logout the clock is moved 3 s on and the count stays the same, showing heartbeats
        // stopped.
        int beats = GameServer.count("api/heartbeat");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(beats, GameServer.count("api/heartbeat"));
    }
}

/*
 * Drives the game-facing tracking calls on UnityPlayerActivity and checks what each call reported,
 * by reading the events GameServer kept. setUp resets the reporter's row counter and the cached
 * user and init state, builds the activity, calls init and waits until init completes, so each
 * test starts from a fresh, initialised app. The static helpers tie the tests together: queue()
 * lets the reporter's executor finish its work before counting rows in the SQLite queue, events()
 * and count() filter the server's events by a field, and event() polls through
 * LoginJobsTest.waitFor until a matching event arrives. AppsFlyerTrackerTest also calls queue() so
 * the reporter's work ends between tests.
 */
package com.zenvovel.asdk.track;

import static com.zenvovel.fangzhiqibing.LoginJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.track.db.DbUtil;
import com.zenvovel.asdk.track.tracker.EventReporter;
import com.zenvovel.fangzhiqibing.AppTestRunner;
import com.zenvovel.fangzhiqibing.UnityPlayerActivity;

import gameserver.GameServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Event tracking driven as Unity does, through UnityPlayerActivity: events go through the SQLite queue to
 * the stand-in tracker server, which keeps them; the queue is empty afterwards.
 */
@RunWith(AppTestRunner.class)
public class TrackingJobsTest {

    /**
     * Base-36 digits of nanoTime, prefixed to user ids and event names so that filtering with
     * events() matches only this test's events, since the server started by AppTestRunner keeps
     * events from every test in the JVM.
     */
    final String tag = Long.toString(System.nanoTime(), 36); // this test's values, unique on the shared server
    /**
     * Kept so sdkEventsAtStartRestartAndLogin can drive this activity's lifecycle after setup.
     */
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // each test's Application has a new database; the reporter's row count is of the last one (a process has one)
        ReflectionHelpers.setField(EventReporter.instance(), "accumulateNum", new AtomicLong(-1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserCacheHelper.getInstance().clear();
        // Marking init as not done makes the waitFor below pass only once this activity's init has
        // completed, not on state left by an earlier test.
        UserCacheHelper.getInstance().setInitFail();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // The first argument names the Unity object and the others its callback methods;
        // LoginJobsTest sees messages such as "Game OnLogin ..." built from them.
        activity.init("Game", "OnLogin", "OnPay", "OnLogout");
        waitFor(() -> UserCacheHelper.getInstance().isInited());
    }

    @Test
    public void roleEventsReachTheServerAndTheChannel() throws Exception {
        String uid = "u" + tag;
        // Three role calls, each reporting its own event and submitting role info to the channel,
        // which the count of 3 below relies on; the power differs (3300, then 3400) so
        // registration and entrance can be told apart.
        activity.createRole("s7", uid, "Galahad", "1", "3300", "3", "1", "250", "1734500000");
        activity.enterGame("s7", uid, "Galahad", "1", "3400", "3", "1", "260", "1734500000");
        activity.onUpdateInfo("3600", "4", "2", "300");
        // Waiting here for the registration event means the assertions after it read an event that
        // is already kept.
        JSONObject reg = event("game_registration", "user_id", uid);
        assertEquals("game", reg.getString("event_source"));
        assertEquals(uid, reg.getString("role_id"));
        assertEquals("Galahad", reg.getString("role_name"));
        assertEquals("s7", reg.getString("server_id"));
        assertEquals(3, reg.getInt("role_level"));
        assertEquals(3300, reg.getLong("role_power"));
        assertEquals(250, reg.getLong("balance1"));
        // 10001 is the app id from the shipped config, which AppStartTest asserts through
        // AppConfig.
        assertEquals(10001, reg.getInt("app_id"));
        assertEquals(AppMsgHelper.getInstance().getInstallId(), reg.getString("install_id"));
        assertFalse(reg.getString("event_id").isEmpty());
        assertEquals(3400, event("game_entrance", "user_id", uid).getLong("role_power"));
        JSONObject up = event("game_level_up", "user_id", uid);
        assertEquals(4, up.getInt("role_level"));
        assertEquals(2, up.getInt("role_vip_level"));
        // Reads 0 only after queue() has let the reporter's thread finish, showing that these
        // events were sent rather than left waiting.
        assertEquals(0, queue());
        int submitted = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("QuickGame")) {
            // Only log lines for this test's uid are counted, so submissions from other tests in
            // the same log do not change the total.
            if (l.msg.startsWith("submitRoleInfo userId=" + uid + " QGRoleInfo{roleId=" + uid)) submitted++;
        }
        // One submission each for createRole, enterGame and onUpdateInfo.
        assertEquals(3, submitted);
    }

    @Test
    public void progressEventsCarryTheirIds() throws Exception {
        String uid = "u" + tag;
        activity.enterGame("s7", uid, "Galahad", "1", "3300", "3", "1", "250", "1734500000");
        // newGuide takes the guide and step ids first; logAchievement below takes its type and id
        // last.
        activity.newGuide("guide_02", "step_05", "3600", "4", "1", "300");
        activity.logAchievement("3600", "4", "1", "300", "boss", "dragon_slayer");
        JSONObject guide = event("game_tutorial_completed", "user_id", uid);
        assertEquals("guide_02", guide.getString("g_comp_id"));
        assertEquals("step_05", guide.getString("g_comp_s_id"));
        assertFalse(guide.has("completedId")); // read into its field, not sent again as a param
        JSONObject unlock = event("game_achievement_unlock", "user_id", uid);
        assertEquals("dragon_slayer", unlock.getString("g_unlock_id"));
        assertEquals("boss", unlock.getString("g_unlock_type"));
        assertEquals(4, unlock.getInt("role_level"));
        assertEquals(0, queue());
    }

    /** Custom events wait in the queue until it holds 10 rows (EventReporter's threshold); a param goes only with a value. */
    @Test
    public void customEventsAreSentInABatchAtTheThreshold() throws Exception {
        activity.onUpdateInfo("3600", "4", "1", "300"); // real-time: sends whatever waits
        // Starting from an empty queue makes the row counts below exactly the nine shop events.
        waitFor(() -> queue() == 0);
        // Baseline of batch posts, so only the post caused by this test is counted.
        int posts = GameServer.count("report/collection");
        for (int i = 0; i < 9; i++) {
            // Nine custom events; the first has an empty tab value, so 8 of them carry the tab
            // param.
            activity.logEvent("shop_" + tag, "shop_key", "tab", i == 0 ? "" : "t" + i);
        }
        // Nine rows stay below the threshold of 10, so nothing has been posted yet, as the next
        // line checks.
        assertEquals(9, queue());
        assertEquals(posts, GameServer.count("report/collection"));
        // The tenth row reaches the threshold and all ten go in one post, which is why the count
        // rises by exactly 1.
        activity.logRoleEvent("3600", "4", "1", "300", "arena_" + tag, "arena_key", "rank", "12");
        // The first argument of logRoleEvent becomes event_type and the second event_name, which
        // is why the event is found by event_name "arena_key".
        JSONObject arena = event("arena_" + tag, "event_name", "arena_key");
        assertEquals("12", arena.getString("rank"));
        assertEquals(4, arena.getInt("role_level"));
        assertEquals(0, queue());
        assertEquals(posts + 1, GameServer.count("report/collection"));
        List<JSONObject> shop = events("event_type", "shop_" + tag);
        assertEquals(9, shop.size());
        int withTab = 0;
        for (JSONObject e : shop) withTab += e.has("tab") ? 1 : 0;
        assertEquals(8, withTab); // the empty value sent no param
    }

    @Test
    public void sdkEventsAtStartRestartAndLogin() throws Exception {
        String install = AppMsgHelper.getInstance().getInstallId();
        // The start event comes from the launch in setUp; both it and the active event are keyed
        // by the install id.
        JSONObject start = event("start", "install_id", install);
        assertEquals("sdk", start.getString("event_source"));
        assertEquals(activity.getPackageName(), start.getString("package_name"));
        event("active", "install_id", install);
        assertTrue(ZenvovelTracker.getInstance().isActivated());
        // Restarting the same activity reports another start.
        controller.pause().stop().restart().start().resume();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup(); // the next run: start, no second activation
        // Four events for this install: one active and three starts, from setUp's launch, the
        // restart and the new activity.
        waitFor(() -> events("install_id", install).size() == 4);
        assertEquals(1, count("active", install));
        assertEquals(3, count("start", install));
        // The account the channel login signs in as; it is cleared in finally so later tests do
        // not inherit it.
        System.setProperty("quickgame.account", "k" + tag);
        try {
            activity.login();
            // On first login the account is reported as both uid and username.
            assertEquals("k" + tag, event("sdk_registration", "uid", "k" + tag).getString("username"));
            event("sdk_login", "uid", "k" + tag);
            event("pull_up_sdk", "install_id", install);
            assertEquals(0, queue());
        } finally {
            System.clearProperty("quickgame.account");
        }
    }

    /** With no Report-Token (before reportInit answered, or after an exit) events wait in the queue. */
    @Test
    public void eventsBeforeTheTokenWaitInTheQueue() throws Exception {
        String uid = "u" + tag;
        activity.enterGame("s7", uid, "Galahad", "1", "3300", "3", "1", "250", "1734500000");
        // Drains the queue so the single row counted below can only be the guide event.
        waitFor(() -> queue() == 0);
        // exit clears the Report-Token, so the next event cannot be sent.
        ZenvovelTracker.getInstance().exit();
        int inits = GameServer.count("report/init");
        // With no token the event is stored (1 row) and a new report/init request goes out (inits
        // + 1).
        activity.newGuide("guide_03", "step_01", "3600", "4", "1", "300");
        assertEquals(1, queue());
        assertEquals(inits + 1, GameServer.count("report/init"));
        // Only the enterGame event for this uid has reached the server; the guide event is still
        // waiting.
        assertTrue(events("user_id", uid).size() == 1);
        activity.logAchievement("3600", "4", "1", "300", "boss", "hydra"); // the token is there now: both go
        // The waiting guide event is sent along with the achievement once the token is back.
        assertEquals("guide_03", event("game_tutorial_completed", "user_id", uid).getString("g_comp_id"));
        event("game_achievement_unlock", "user_id", uid);
        assertEquals(0, queue());
    }

    /** The crash table lives in the database file that the queue's table created. */
    @Test
    public void theCrashTableWorksInTheFileTheQueueCreated() {
        // Called only to open the queue's table (DbUtil 1), which creates the database file before
        // table 2 is opened; the count it returns is unused.
        queue();
        DbUtil crash = DbUtil.getInstance(RuntimeEnvironment.getApplication(), 2);
        ContentValues row = new ContentValues();
        row.put("value", "{}".getBytes());
        row.put("status", 0);
        // A positive row id shows the insert into the crash table succeeded.
        assertTrue(crash.insert(row) > 0);
        assertEquals(1, crash.queryDataFromWithLimit(0, 10).m_idList.size());
    }

    /** Rows in the app's SQLite queue once the reporter's thread has done all it was given. */
    public static int queue() {
        // Read by reflection; it is null when the reporter has not yet created its executor, and
        // then nothing is waited for.
        ExecutorService reporter = ReflectionHelpers.getField(EventReporter.instance(), "executorService");
        try {
            // An empty task queued behind the reporter's earlier tasks is done only after them;
            // waiting on it, with a 10 s limit, means the rows counted next include the effect of
            // every event already handed over.
            if (reporter != null) reporter.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout or a failed task fails the calling test rather than returning a count that
            // may be stale.
            throw new IllegalStateException(e);
        }
        // The query reads at most 100 rows, so a longer queue would count as 100.
        return DbUtil.getInstance(RuntimeEnvironment.getApplication(), 1).queryDataFromWithLimit(0, 100).m_idList.size();
    }

    /** The events the server kept whose field key has that value. */
    static List<JSONObject> events(String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (String e : GameServer.events()) {
            try {
                JSONObject o = new JSONObject(e);
                // optString gives "" for a missing key, so an empty value would also match events
                // that lack the key.
                if (value.equals(o.optString(key))) found.add(o);
            } catch (JSONException x) {
                // An event the server kept that is not valid JSON fails the test.
                throw new IllegalStateException(x);
            }
        }
        return found;
    }

    static int count(String type, String install) {
        int n = 0;
        // Counts events of one type among those carrying this install id.
        for (JSONObject e : events("install_id", install)) n += type.equals(e.optString("event_type")) ? 1 : 0;
        return n;
    }

    /** Waits for the server to keep an event of that type whose field key has that value. */
    static JSONObject event(String type, String key, String value) throws Exception {
        // A one-element array lets the lambda pass its result out.
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            // Rescans every kept event on each poll; if several match, the last one in the
            // server's order is returned.
            for (JSONObject e : events(key, value)) if (type.equals(e.optString("event_type"))) found[0] = e;
            return found[0] != null;
        });
        return found[0];
    }

}

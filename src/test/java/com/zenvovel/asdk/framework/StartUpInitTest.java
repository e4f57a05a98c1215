/*
 * Boots the SDK through a real activity start and a directly built default tracker, then checks
 * what reached the server and what the client cached. Both tests count the requests on a path
 * before acting and then await the next body, so earlier traffic cannot satisfy them. The first
 * test clears the cached init state so that onCreate must post api/init again. Its finally block
 * removes the system property and turns the af switch back on, so later tests start with it
 * enabled.
 */
package com.zenvovel.asdk.framework;

import android.app.Application;

import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker;
import com.zenvovel.fangzhiqibing.AppTestRunner;
import com.zenvovel.fangzhiqibing.UnityPlayerActivity;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.zenvovel.fangzhiqibing.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Start-up init (Sdk.onCreate -> api/init) and tracker init (reportInit) against the stand-in
 * server.
 */
@RunWith(AppTestRunner.class)
public class StartUpInitTest {

    @Test
    public void sdkOnCreatePostsInitAndCachesTokenAndAfSwitch() throws Exception {
        // Marking init as failed forces a fresh api/init post even if an earlier test already
        // initialized the SDK.
        UserCacheHelper.getInstance().setInitFail();
        // The property makes the server answer with the af switch off. The private afEventSwitch
        // field is opened by reflection so the test can watch for that change.
        System.setProperty("gameserver.af.switch", "false");
        Field afSwitch = TrackerPluginManager.class.getDeclaredField("afEventSwitch");
        afSwitch.setAccessible(true);
        try {
            int before = GameServer.count("api/init");
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            String body = GameServer.await("api/init", before, 15000);
            assertNotNull(body);
            JSONObject init = new JSONObject(body);
            // 10001 is the APP_ID that GameApplication puts into the app params, so this checks
            // that the value travels unchanged into the init body.
            assertEquals(10001, init.getInt("app_id"));
            assertEquals(1001, init.getInt("channel"));
            assertEquals(1, init.getInt("sub_app_id"));
            assertEquals("com.zenvovel.fangzhiqibing", init.getString("package_name"));
            assertFalse(init.getString("install_id").isEmpty());

            // The init reply is handled asynchronously, so the test polls for isInited before
            // reading the cached token.
            waitFor(15000, () -> UserCacheHelper.getInstance().isInited());
            assertTrue(UserCacheHelper.getInstance().getInitToken().startsWith("it_"));
            waitFor(15000, () -> {
                try {
                    return !afSwitch.getBoolean(TrackerPluginManager.getInstance());
                } catch (IllegalAccessException e) {
                    return false;
                }
            });
        } finally {
            System.clearProperty("gameserver.af.switch");
            TrackerPluginManager.getInstance().setAfEventSwitch(true);
        }
    }

    @Test
    public void trackerReportInitKeepsIssuedToken() throws Exception {
        ZenvovelTracker tracker = ZenvovelTracker.getInstance();
        // The test expects the default tracker's init to mark this shared singleton as initialized
        // and to set its Report-Token header, which is why both are read from it later.
        tracker.exit();
        int before = GameServer.count("report/init");
        ZenvovelDefaultTracker defaultTracker = new ZenvovelDefaultTracker();
        defaultTracker.setParam(new JSONObject("{\"app_id\":10001,\"sub_app_id\":1,\"channel_id\":1001,"
                + "\"app_key\":\"6f66485c9b9190a4\"}"));
        defaultTracker.onApplicationOnCreate((Application) RuntimeEnvironment.getApplication());

        JSONObject sent = new JSONObject(GameServer.await("report/init", before, 15000));
        assertEquals(10001, sent.getInt("app_id"));
        waitFor(15000, tracker::isInitialized);
        // The header token must be one the server actually issued, so a token made locally or kept
        // from an earlier run would fail.
        assertTrue(GameServer.reportTokenIssued(tracker.getReportHeader().get("Report-Token")));
    }
}

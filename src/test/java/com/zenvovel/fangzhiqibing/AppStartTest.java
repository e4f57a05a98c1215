/*
 * Checks the jobs at app start against the Application Robolectric creates for each test: the
 * config it parsed and the trackers it registered, the splash activity's image and its 3 s
 * hand-over to UnityPlayerActivity, that activity's Unity player view and its api/init request to
 * GameServer. The last two tests check the channel init result, shown as a toast, with the shipped
 * product code and with an emptied one.
 */
package com.zenvovel.fangzhiqibing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.trackersdk.appsflyer.AppsFlyerTracker;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** The jobs at start: app start (config, trackers, splash, Unity player, Sdk.onCreate) and channel init. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsThroughSplashIntoTheUnityPlayer() {
        // The manifest's Application read the shipped config and registered both trackers.
        assertTrue(app instanceof GameApplication);
        // Channel, app id and app key as read from the shipped config.
        assertEquals(1001, AppConfig.getInstance().getChannel());
        assertEquals(10001, AppConfig.getInstance().getAppId());
        assertEquals("6f66485c9b9190a4", AppConfig.getInstance().getAppKey());
        // The trackers are kept by class name, so each lookup below checks both registration and
        // type.
        Map<String, Object> trackers = ReflectionHelpers.getField(TrackerPluginManager.getInstance(), "trackerMap");
        assertTrue(trackers.get(ZenvovelDefaultTracker.class.getName()) instanceof ZenvovelDefaultTracker);
        assertTrue(trackers.get(AppsFlyerTracker.class.getName()) instanceof AppsFlyerTracker);

        // The launcher is the splash; it shows its image and hands over after 3 s, not before.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView image = splash.findViewById(R.id.zenvovel_sdk_activity_splash_iv);
        assertEquals(R.drawable.zenvovel_sdk_activity_splash_iv_img, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The main looper's clock is moved to 2900 ms: no activity has started yet. The next 100
        // ms reach the 3000 ms at which the splash hands over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The Unity activity's content is the Unity player, and it starts the SDK (api/init).
        int inits = GameServer.count("api/init");
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        // The player view is the first child of the content frame.
        assertSame(unity.mUnityPlayer, ((ViewGroup) unity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(unity, UnityPlayer.currentActivity);
        // Waits up to 5000 ms for an api/init request after the baseline; null would mean none
        // arrived.
        assertNotNull(GameServer.await("api/init", inits, 5000));
    }

    @Test
    public void channelInitWithTheShippedProductCodeSucceeds() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs the main looper so the toast posted by channel init is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.initSuccess)));
    }

    @Test
    public void channelInitWithAnEmptyProductCodeFails() throws Exception {
        // The Application parses the asset afresh for each test, so this empties the code for this test only.
        AppConfig.getInstance().getChannelParams().put("PRODUCT_CODE", "");
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure toast starts with the initFailed string, so the check holds whatever detail
        // follows it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.initFailed)));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.initSuccess)));
    }
}

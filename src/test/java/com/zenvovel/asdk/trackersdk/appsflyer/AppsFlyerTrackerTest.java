/*
 * Checks what the app hands AppsFlyerLib.trackEvent for game calls and verified orders, with a
 * Robolectric shadow that records each call as a line "name {params}" in place of the real method.
 * start() marks init as not done, builds the activity, waits until init has completed and
 * TrackerPluginManager's afEventSwitch has the expected value, then clears the record, so each
 * test's list holds only the calls made after that. tearDown calls TrackingJobsTest.queue() so the
 * reporter's work ends before the next test's app starts.
 */
package com.zenvovel.asdk.trackersdk.appsflyer;

import static com.zenvovel.fangzhiqibing.LoginJobsTest.waitFor;
import static org.junit.Assert.*;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.gson.Gson;
import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.track.TrackingJobsTest;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.fangzhiqibing.AppTestRunner;
import com.zenvovel.fangzhiqibing.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** AppsFlyer: the real AppsFlyer 4.8.13 SDK, initialised from trackerParams, is handed the mapped events. */
@RunWith(AppTestRunner.class)
@Config(shadows = AppsFlyerTrackerTest.ShadowAppsFlyerLib.class)
public class AppsFlyerTrackerTest {

    /** Records what AppsFlyer's trackEvent is handed, instead of sending it to AppsFlyer's servers. */
    @Implements(AppsFlyerLib.class)
    public static class ShadowAppsFlyerLib {
        /**
         * Static and shared across tests; start() clears it, so each assertion sees only the calls
         * made after the last start().
         */
        static final List<String> TRACKED = new ArrayList<>();

        @Implementation
        protected void trackEvent(Context context, String name, Map<String, Object> values) {
            // The TreeMap sorts keys so the string is stable, e.g. af_content before af_currency;
            // a null map records as "null", as in "af_login null".
            TRACKED.add(name + " " + (values == null ? null : new TreeMap<>(values)));
        }
    }

    /** The game's activity, once the server's init reply (with its af_switch) has been applied. */
    static UnityPlayerActivity start(boolean afSwitch) throws Exception {
        // Marking init as not done makes the wait below pass only on this activity's init reply.
        UserCacheHelper.getInstance().setInitFail();
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        waitFor(() -> UserCacheHelper.getInstance().isInited()
                && ReflectionHelpers.<Boolean>getField(TrackerPluginManager.getInstance(), "afEventSwitch") == afSwitch);
        ShadowAppsFlyerLib.TRACKED.clear();
        return a;
    }

    @After
    public void tearDown() {
        TrackingJobsTest.queue(); // the reporter's thread ends this test's events before the next test's app starts
    }

    @Test
    public void unityEventsReachAppsFlyer() throws Exception {
        // Shows that AppsFlyer's properties already hold the dev key at app start, before any
        // activity is built.
        assertEquals("Xq7tLm2PzR9vKc4WdE8hJn", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        UnityPlayerActivity a = start(true);
        a.createRole("s7", "u1", "Galahad", "1", "3300", "3", "1", "250", "1734500000");
        a.enterGame("s7", "u1", "Galahad", "1", "3300", "3", "1", "250", "1734500000");
        a.onUpdateInfo("3600", "4", "1", "300");
        a.newGuide("guide_02", "step_05", "3600", "4", "1", "300");
        a.logAchievement("3600", "4", "1", "300", "boss", "dragon_slayer");
        a.logEvent("shop_open", "shop_key", "tab", "weapons");
        a.logEvent("daily_bonus", "bonus_key", "day", "");
        a.sendAfEvent("whale");
        // Expected order, one per call: registration, login without values, level 4 from
        // onUpdateInfo, the guide and achievement ids, the custom events (the empty day value
        // leaves an empty map) and the segment from sendAfEvent.
        assertEquals(Arrays.asList(
                "af_complete_registration {af_registration_method=game_register}",
                "af_login null",
                "af_level_achieved {af_level=4}",
                "af_tutorial_completion {af_success=true, af_tutorial_id=guide_02}",
                "af_achievement_unlocked {af_description=dragon_slayer}",
                "shop_open {tab=weapons}",
                "daily_bonus {}",
                "af_customer_segment {af_param_1=whale}"), ShadowAppsFlyerLib.TRACKED);
    }

    /** Verified orders become af_purchase: cents to units, a positive amount under 1 raised to 1, zero kept. */
    @Test
    public void paidOrdersBecomeAfPurchase() throws Exception {
        start(true);
        Gson gson = new Gson();
        // SN1: amount 650 cents gives revenue 6.5 and price 325 gives 3.25. SN3: amount 50 gives
        // 0.5, which is raised to 1.0, while price 0 stays 0.0; its missing product fields are
        // recorded as null.
        OrderQueryManager.getInstance().fireOrderStatusEvent(Arrays.asList(
                gson.fromJson("{status:2,order_sn:SN1,amount:650,product_price:325,product_count:2,currency_code:USD,"
                        + "product_id:gem60,product_name:'60 Gems'}", OrderQueryResult.class),
                gson.fromJson("{status:2,order_sn:SN3,amount:50,product_price:0,product_count:1}", OrderQueryResult.class)));
        assertEquals(Arrays.asList(
                "af_purchase {af_content=60 Gems, af_content_id=gem60, af_currency=USD, af_price=3.25, af_quantity=2, af_revenue=6.5}",
                "af_purchase {af_content=null, af_content_id=null, af_currency=null, af_price=0.0, af_quantity=1, af_revenue=1.0}"),
                ShadowAppsFlyerLib.TRACKED);
    }

    /** sendAfEvent is dropped while the server's init reply says af_switch false. */
    @Test
    public void afSwitchOffDropsSendAfEvent() throws Exception {
        // Makes GameServer answer init with af_switch false; cleared in finally so the start(true)
        // below, and later tests, get the default reply.
        System.setProperty("gameserver.af.switch", "false");
        try {
            start(false).sendAfEvent("whale");
            assertEquals(0, ShadowAppsFlyerLib.TRACKED.size());
        } finally {
            System.clearProperty("gameserver.af.switch");
        }
        // With the property cleared, a new start gets af_switch true and the same call is now
        // recorded.
        start(true).sendAfEvent("whale");
        assertEquals(Arrays.asList("af_customer_segment {af_param_1=whale}"), ShadowAppsFlyerLib.TRACKED);
    }
}

/*
 * Drives the plugin managers through the example plugins and checks the log that those plugins and
 * the caller listeners write into SEEN. setUp registers the plugins, installs caller listeners for
 * share and login, and clears SEEN, so each test starts from a known empty log. Most assertions
 * compare SEEN as a whole ordered list, so an extra, missing or reordered entry fails them. The
 * tests cover lifecycle delivery, every ad call and its callbacks, replacing the ad plugin,
 * running with no ad plugin, the share and login pickers, and where the recommendation list goes.
 */
package com.zenvovel.asdk.plugins.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenvovel.asdk.adsdk.framework.AdPluginManager;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.functionsdk.framework.api.DefaultFunction;
import com.zenvovel.asdk.functionsdk.framework.common.PluginLoginType;
import com.zenvovel.asdk.functionsdk.framework.common.ShareType;
import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.listener.LoginListener;
import com.zenvovel.asdk.functionsdk.framework.listener.ShareListener;
import com.zenvovel.asdk.functionsdk.framework.ui.login.PluginLoginDialog;
import com.zenvovel.asdk.functionsdk.framework.ui.share.ShareDialog;
import com.zenvovel.fangzhiqibing.AppTestRunner;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static example.plugins.PluginExample.SEEN;
import static example.plugins.PluginExample.caller;
import static example.plugins.PluginExample.grid;
import static example.plugins.PluginExample.pick;
import static example.plugins.PluginExample.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The plugin jobs through PluginManager / AdPluginManager / FunctionPluginManager with the
 * example's plugins (registered from config entries before each test).
 */
@RunWith(AppTestRunner.class)
public class PluginJobsTest {
    private Activity activity;
    /**
     * fn is the shared FunctionPluginManager singleton, so listeners, params and download
     * functions set in one test stay for the next one unless they are replaced.
     */
    private final FunctionPluginManager fn = FunctionPluginManager.getInstance();

    @Before
    public void setUp() throws Exception {
        activity = register();
        fn.setShareListener(caller(ShareListener.class));
        fn.setLoginListener(caller(LoginListener.class));
        // Clearing after registration drops the setup log, so SEEN holds only what each test
        // itself causes.
        SEEN.clear();
    }

    @Test
    public void configEntriesLoadWithTheirParamsAndGetTheLifecycle_unknownClassSkipped() throws Exception {
        // Registers a second time because setUp already cleared SEEN, so the setParam and
        // onApplicationOnCreate lines are logged afresh.
        activity = register();
        // The setParam line shows that the plugin receives the whole config entry, className
        // included, alongside its own unit_id.
        assertTrue(SEEN.contains("ad: setParam {\"className\":\"example.plugins.ExampleAd\",\"unit_id\":\"demo-unit\"}"));
        assertTrue(SEEN.contains("ad: onApplicationOnCreate"));
        // the unknown class comes first in functionParams; the next entry still loads
        assertTrue(SEEN.contains("function: onApplicationOnCreate, adds share and login items"));
        SEEN.clear();
        // A single Sdk.onResume reaches both the ad plugin and the function plugin.
        Sdk.getInstance().onResume(activity);
        assertTrue(SEEN.contains("ad: onResume"));
        assertTrue(SEEN.contains("function: onResume"));
    }

    @Test
    public void adCallsReachThePluginAndItsCallbacksReachTheCaller() {
        AdPluginManager ads = AdPluginManager.getInstance();
        // The example ad plugin answers each call at once, so SEEN holds each plugin line followed
        // by that call's caller callbacks, in call order.
        ads.showSplashAd(activity, new FrameLayout(activity), new View(activity), caller(ASplashAdListener.class));
        ads.showInterstitial(caller(AInterstitialListener.class));
        ads.showBannerAd(new FrameLayout(activity), caller(ABannerListener.class));
        ads.showRewardVideoAd(activity, caller(ARewardVideoAdListener.class), "s1");
        // The count 2 shows up in the plugin's line, and the native result reaches the listener as
        // a View.
        ads.loadNativeAd(activity, 2, caller(ANativeAdListener.class));
        assertEquals(Arrays.asList("ad: showSplashAd unit demo-unit",
                "caller: ASplashAdListener.onSplashAdShow", "caller: ASplashAdListener.onSplashAdSkip",
                "ad: showInterstitialAd", "caller: AInterstitialListener.onInterstitialAdShow",
                "caller: AInterstitialListener.onInterstitialAdClose",
                "ad: showBannerAd", "caller: ABannerListener.onBannerShow",
                "ad: showRewardVideoAd scene s1", "caller: ARewardVideoAdListener.onRewardVerify s1",
                "caller: ARewardVideoAdListener.onRewardVideoAdClose",
                "ad: loadNativeAd count 2", "caller: ANativeAdListener.onAdLoaded View"), SEEN);
    }

    @Test
    public void aRepeatedEntryAlsoReplacesThePluginThatServesTheAds() throws Exception {
        AdPluginManager ads = AdPluginManager.getInstance();
        // A second entry for the same class replaces the serving plugin; the next splash logs
        // second-unit, which shows the new instance now serves the ads.
        ads.setParams(new JSONArray("[{\"className\":\"example.plugins.ExampleAd\",\"unit_id\":\"second-unit\"}]"));
        SEEN.clear();
        ads.showSplashAd(activity, new FrameLayout(activity), new View(activity), caller(ASplashAdListener.class));
        assertEquals("ad: showSplashAd unit second-unit", SEEN.get(0));
    }

    @Test
    public void withNoAdPluginEveryAdCallDoesNothing() throws Exception {
        // currentAd is private, so reflection sets it to null to run with no ad plugin, and
        // finally puts the saved plugin back for later tests.
        Field current = AdPluginManager.class.getDeclaredField("currentAd");
        current.setAccessible(true);
        Object saved = current.get(AdPluginManager.getInstance());
        current.set(AdPluginManager.getInstance(), null);
        try {
            SEEN.clear();
            AdPluginManager ads = AdPluginManager.getInstance();
            ads.showSplashAd(activity, new FrameLayout(activity), new View(activity), caller(ASplashAdListener.class));
            ads.showInterstitial(caller(AInterstitialListener.class));
            ads.showBannerAd(new FrameLayout(activity), caller(ABannerListener.class));
            ads.showRewardVideoAd(activity, caller(ARewardVideoAdListener.class), "s1");
            ads.loadNativeAd(activity, 1, caller(ANativeAdListener.class));
            // With no plugin, neither a plugin line nor any listener callback is logged, so no
            // callback fires at all.
            assertTrue(SEEN.isEmpty());
        } finally {
            current.set(AdPluginManager.getInstance(), saved);
        }
    }

    @Test
    public void shareAllOpensTheDialog_pickRunsThatItemWithACopy_cancelCloses() {
        ShareInfo info = new ShareInfo();
        info.setTitle("t");
        // info has no type set and still reads ALL afterwards, so this call opens the picker
        // instead of sharing directly.
        fn.share(activity, info);
        GridView gv = grid("share");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // The picker holds one item per share option the function plugin added, WeChat first and
        // QQ second, each with its icon.
        assertEquals(Arrays.asList("dialog: ShareDialog item WeChat (icon)", "dialog: ShareDialog item QQ (icon)"), SEEN);
        SEEN.clear();
        // Picking position 1 runs the QQ item with a copy of info typed QQ_SESSION; the test then
        // checks that the original info still reads ALL and that the dialog is closed.
        pick(gv, 1);
        assertEquals(Arrays.asList("function: share type " + ShareType.QQ_SESSION + " \"t\" null",
                "caller: ShareListener.onSuccess " + ShareType.QQ_SESSION), SEEN);
        assertEquals(ShareType.ALL, info.getShareType());
        assertFalse(dialog.isShowing());

        fn.share(activity, info);
        grid("share");
        SEEN.clear();
        Dialog second = ShadowDialog.getLatestDialog();
        // The cancel view closes the second picker without running any item or callback, so SEEN
        // stays empty.
        second.findViewById(activity.getResources().getIdentifier("zenvovel_asdk_plugin_dialog_cancel_tv", "id", activity.getPackageName())).performClick();
        assertFalse(second.isShowing());
        assertTrue(SEEN.isEmpty());
    }

    @Test
    public void typedShareRunsTheFirstMatchDirectly_unmatchedDoesNothing() {
        ShareInfo info = new ShareInfo();
        info.setShareType(ShareType.WECHAT_SESSION);
        // A typed share runs the first matching item directly, without a dialog; the second call
        // uses QQ_SPACE, which matches no item, so it logs nothing.
        fn.share(activity, info);
        info.setShareType(ShareType.QQ_SPACE);
        fn.share(activity, info);
        assertEquals(Arrays.asList("function: share type " + ShareType.WECHAT_SESSION + " \"null\" null",
                "caller: ShareListener.onSuccess " + ShareType.WECHAT_SESSION), SEEN);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginAllOpensTheDialog_pickRunsItsType_typedRunsTheFirstMatch() {
        fn.login(activity, PluginLoginType.ALL);
        GridView gv = grid("login");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PluginLoginDialog);
        assertEquals(Arrays.asList("dialog: PluginLoginDialog item WeChat (icon)", "dialog: PluginLoginDialog item QQ (icon)"), SEEN);
        SEEN.clear();
        // Position 1 runs QQ login. The typed WECHAT call then runs directly, and MICRO_BLOG
        // matches no item, so it adds nothing to SEEN.
        pick(gv, 1);
        fn.login(activity, PluginLoginType.WECHAT);
        fn.login(activity, PluginLoginType.MICRO_BLOG);
        assertEquals(Arrays.asList("function: login type " + PluginLoginType.QQ,
                "caller: LoginListener.onSuccess " + PluginLoginType.QQ + " LoginResponse",
                "function: login type " + PluginLoginType.WECHAT,
                "caller: LoginListener.onSuccess " + PluginLoginType.WECHAT + " LoginResponse"), SEEN);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoItemsShareAndLoginOpenNothing() {
        // An empty params array leaves the function manager with no items, so neither picker opens
        // and nothing is logged.
        fn.setParams(new JSONArray());
        fn.share(activity, new ShareInfo());
        fn.login(activity, PluginLoginType.ALL);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SEEN.isEmpty());
    }

    @Test
    public void recommendationListReachesOnlyTheFunctionSetForIt() {
        // With no download function set, the recommendation list goes to the example function
        // plugin.
        fn.showRecommendationList(activity);
        assertEquals(Arrays.asList("function: showRecommendationList"), SEEN);
        SEEN.clear();
        // Setting a download function sends the call to that function only. Setting null
        // afterwards leaves no target, so the third call logs nothing and SEEN ends as just other.
        fn.setCurDownloadFunction(new DefaultFunction() {
            @Override
            public void showRecommendationList(Context context) {
                SEEN.add("other");
            }
        });
        fn.showRecommendationList(activity);
        fn.setCurDownloadFunction(null);
        fn.showRecommendationList(activity);
        assertEquals(Arrays.asList("other"), SEEN);
    }
}

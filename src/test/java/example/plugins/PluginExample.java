/*
 * Robolectric test that drives both example plugins end to end. register loads the plugin part of
 * a config through PluginManager and runs the application hook. caller turns any listener
 * interface into a dynamic proxy that logs its callbacks, and grid and pick operate the share and
 * login dialogs the manager opens. Every plugin, caller and dialog event goes through say into
 * SEEN and standard output, so the output reads in call order. run goes through five numbered
 * sections in sequence, and the later ones rely on the Activity and registrations made in the
 * first.
 */
package example.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.adsdk.framework.AdPluginManager;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.functionsdk.framework.common.PluginLoginType;
import com.zenvovel.asdk.functionsdk.framework.common.ShareType;
import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.listener.LoginListener;
import com.zenvovel.asdk.functionsdk.framework.listener.ShareListener;
import com.zenvovel.asdk.plugins.core.PluginManager;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;
import com.zenvovel.fangzhiqibing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example (README: mvn -q test -Dtest=PluginExample): registers ExampleAd and ExampleFunction
 * through adParams/functionParams entries shaped like the app config's, then makes the ad, share,
 * plugin-login and recommendation calls and prints what reaches the plugins and the caller.
 */
@RunWith(AppTestRunner.class)
public class PluginExample {
    /** The plugin part of an app config; the unknown class is skipped, the rest still load. */
    public static final String CONFIG = "{\"adParams\":[{\"className\":\"example.plugins.ExampleAd\",\"unit_id\":\"demo-unit\"}],"
            + "\"functionParams\":[{\"className\":\"example.plugins.NoSuchPlugin\"},{\"className\":\"example.plugins.ExampleFunction\"}]}";
    /**
     * Static and shared by every caller; nothing shown clears it, so lines accumulate for as long
     * as the class stays loaded.
     */
    public static final List<String> SEEN = new ArrayList<>();

    public static void say(String line) {
        SEEN.add(line);
        System.out.println(line);
    }

    /** The app's path: config → PluginManager.init → onApplicationOnCreate; then an Activity. */
    public static Activity register() throws Exception {
        PluginManager.getInstance().init(new JSONObject(CONFIG));
        PluginManager.getInstance().onApplicationOnCreate(RuntimeEnvironment.getApplication());
        // setup() moves the Activity through create, start and resume, so it is visible and can
        // host dialogs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A caller's listener of any type that prints each callback it gets. */
    @SuppressWarnings("unchecked")
    public static <T> T caller(Class<T> type) {
        // Every proxied call, including equals or hashCode, lands here and returns null, so only
        // void or object-returning listener methods can be proxied; a method returning a primitive
        // would throw NullPointerException on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            StringBuilder sb = new StringBuilder("caller: " + type.getSimpleName() + "." + m.getName());
            // args is null for a method without parameters, hence the empty array.
            for (Object a : args == null ? new Object[0] : args) {
                // Nulls, strings and numbers print as values, any other object by its simple class
                // name: onRewardVerify("daily_bonus") prints "caller:
                // ARewardVideoAdListener.onRewardVerify daily_bonus", and onAdLoaded with a View
                // prints "... onAdLoaded View".
                sb.append(' ').append(a == null || a instanceof String || a instanceof Number ? a : a.getClass().getSimpleName());
            }
            say(sb.toString());
            return null;
        });
    }

    /** The grid of the dialog just opened ("share" or "login"), laid out; prints its items. */
    public static GridView grid(String kind) {
        // Running pending main-thread work first lets the dialog show and lay out its grid; before
        // that the GridView has no children to list.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The id is looked up by name at runtime; for kind "share" the name ends in
        // "_dialog_share_gv", and the item views follow the same pattern with "_item_share_tv" and
        // "_iv".
        GridView gv = d.findViewById(ResIdUtil.getIdentifier(d.getContext(), "zenvovel_asdk_plugin_dialog_" + kind + "_gv", "id"));
        for (int i = 0; i < gv.getChildCount(); i++) {
            TextView tv = gv.getChildAt(i).findViewById(ResIdUtil.getIdentifier(d.getContext(), "zenvovel_asdk_plugin_item_" + kind + "_tv", "id"));
            ImageView iv = gv.getChildAt(i).findViewById(ResIdUtil.getIdentifier(d.getContext(), "zenvovel_asdk_plugin_item_" + kind + "_iv", "id"));
            // "(icon)" is added only when the item's ImageView actually received a drawable.
            say("dialog: " + d.getClass().getSimpleName() + " item " + tv.getText() + (iv.getDrawable() != null ? " (icon)" : ""));
        }
        return gv;
    }

    public static void pick(GridView gv, int i) {
        // Position and id are both i. Idling afterwards runs whatever the click posted, so its
        // output appears before the next step.
        gv.performItemClick(gv.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        say("== 1 lifecycle: register " + CONFIG);
        Activity activity = register();
        say("Sdk.onResume / Sdk.onPause:");
        // Called in the same order as a real resume then pause, on the Activity from register.
        Sdk.getInstance().onResume(activity);
        Sdk.getInstance().onPause(activity);

        say("== 2 ads");
        AdPluginManager ads = AdPluginManager.getInstance();
        ads.showSplashAd(activity, new FrameLayout(activity), new View(activity), caller(ASplashAdListener.class));
        ads.showInterstitial(caller(AInterstitialListener.class));
        ads.showBannerAd(new FrameLayout(activity), caller(ABannerListener.class));
        ads.showRewardVideoAd(activity, caller(ARewardVideoAdListener.class), "daily_bonus");
        ads.loadNativeAd(activity, 1, caller(ANativeAdListener.class));

        say("== 3 share");
        FunctionPluginManager fn = FunctionPluginManager.getInstance();
        fn.setShareListener(caller(ShareListener.class));
        ShareInfo info = new ShareInfo();
        info.setTitle("Come play");
        info.setUrl("https://example.com/game");
        fn.share(activity, info);
        // Picks the second item of the share grid.
        pick(grid("share"), 1);
        // Prints the caller's own ShareInfo type after the pick, together with whether the dialog
        // is still open.
        say("caller's ShareInfo keeps type " + info.getShareType() + "; dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        fn.share(activity, info);
        grid("share");
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancel is found by resource name through the Activity, not the dialog context used in
        // grid.
        d.findViewById(ResIdUtil.getIdentifier(activity, "zenvovel_asdk_plugin_dialog_cancel_tv", "id")).performClick();
        say("cancel: dialog showing: " + d.isShowing());
        // This third share carries a type, for comparison with the dialog path above, where none
        // was set.
        info.setShareType(ShareType.WECHAT_SESSION);
        say("share type " + ShareType.WECHAT_SESSION + " directly:");
        fn.share(activity, info);

        say("== 4 plugin login");
        fn.setLoginListener(caller(LoginListener.class));
        // ALL opens the login dialog, whose first item is then picked.
        fn.login(activity, PluginLoginType.ALL);
        pick(grid("login"), 0);
        say("login type " + PluginLoginType.QQ + " directly:");
        // Asks for a single login type without going through the dialog.
        fn.login(activity, PluginLoginType.QQ);

        say("== 5 recommendation list");
        fn.showRecommendationList(activity);
    }
}

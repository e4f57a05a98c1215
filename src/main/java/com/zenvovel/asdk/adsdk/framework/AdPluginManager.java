/*
 * Keeps one process-wide registry of ad plugins, which it creates by reflection from a JSON
 * config, and fronts them for the app. init, also reached through setParams, builds each
 * configured DefaultAd subclass, gives it its config entry and stores it by class name. One
 * registered plugin becomes the current ad. Lifecycle callbacks go to every registered plugin,
 * while splash, interstitial, banner, rewarded video and native calls go only to the current one.
 * Plugins see only the calls made after init has registered them.
 */
package com.zenvovel.asdk.adsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.api.DefaultAd;
import com.zenvovel.asdk.adsdk.framework.api.IAd;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPluginManager implements IPluginManager {

    /**
     * Maps class name to plugin, so a repeated name keeps only the newest instance. HashMap
     * iteration sets the order in which lifecycle calls reach plugins, and that order need not
     * follow the config order.
     */
    private Map<String, DefaultAd> adMap = new HashMap<>();
    /**
     * First plugin registered successfully. Later entries or later init calls replace it only with
     * a new instance of its own class, which also replaces it in the map.
     */
    private DefaultAd currentAd;

    private ABannerListener aBannerListener;
    private AInterstitialListener aInterstitialListener;


    /**
     * The JVM initializes this holder once, on the first getInstance call, so a single manager is
     * created lazily without explicit locking.
     */
    private static final class AdPluginManagerHolder {
        private static final AdPluginManager instance = new AdPluginManager();
    }

    private AdPluginManager() {
    }


    public static AdPluginManager getInstance() {
        return AdPluginManagerHolder.instance;
    }

    /**
     * Each element must be an object whose "className" names a DefaultAd subclass with a public
     * no-arg constructor. Entries that fail to parse, load, cast or take their params are logged and
     * skipped, so one bad entry does not stop the rest.
     */
    public void init(JSONArray jsonArray) {
        // A null config leaves the registry exactly as it was.
        if (jsonArray == null || jsonArray.length() < 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            DefaultAd ad = null;
            String className = null;
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when className is missing, and the catch below absorbs it. An
                // empty name leaves ad null, so the entry is skipped.
                className = jsonObject.getString("className");
                if (!TextUtils.isEmpty(className)) {
                    // A named class that is not a DefaultAd fails the cast, and one without an
                    // accessible no-arg constructor fails to instantiate. Both exceptions are
                    // caught below.
                    ad = (DefaultAd) Class.forName(className).newInstance();
                    // Gets the whole config entry. If this throws, the instance is not registered.
                    ad.setParam(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Drops an instance whose setParam threw, so a half-configured plugin never
                // reaches the map.
                ad = null;
            }

            if (ad != null && !TextUtils.isEmpty(className)) {
                DefaultAd replaced = adMap.put(className, ad);
                // For config [A, B, A]: A1 becomes current and B leaves it at A1. The second A
                // then replaces A1 in the map, and since currentAd == A1, A2 becomes current.
                if (currentAd == null || currentAd == replaced) {
                    currentAd = ad;
                }
            }
        }
    }

    @Override
    public void setParams(JSONArray jsonArray) {
        // Each call adds or replaces entries by class name. Plugins from earlier calls are never
        // removed.
        init(jsonArray);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        for (IAd ad : adMap.values()) {
            ad.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        // attachBaseContext comes before Application.onCreate, so plugins receive it only if init
        // ran even earlier.
        for (IAd ad : adMap.values()) {
            ad.onAttachBaseContext(base);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // As with every lifecycle forward here, an exception thrown by one plugin leaves the loop,
        // so plugins after it in map order miss the event.
        for (IAd ad : adMap.values()) {
            ad.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Every plugin sees every result, including requests it did not make, and can pick out its
        // own only by requestCode.
        for (IAd ad : adMap.values()) {
            ad.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IAd ad : adMap.values()) {
            ad.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IAd ad : adMap.values()) {
            ad.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onRestart(activity);
        }
    }


    /**
     * 开屏
     */
    public void showSplashAd(Activity activity, ViewGroup viewGroup, View skipView, ASplashAdListener aSplashAdListener) {
        // As with the other show and load calls, when no plugin is registered the call is dropped
        // and the listener never hears back.
        if (currentAd != null) {
            currentAd.showSplashAd(activity, viewGroup, skipView, aSplashAdListener);
        }
    }

    /**
     * 插屏
     */
    public void showInterstitial(AInterstitialListener aInterstitialListener) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(aInterstitialListener);
        }
    }

    /**
     * Banner
     */
    public void showBannerAd(ViewGroup viewGroup, ABannerListener aBannerListener) {
        if (currentAd != null) {
            currentAd.showBannerAd(viewGroup, aBannerListener);
        }
    }

    /**
     * 激励视频
     */
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener aRewardVideoAdListener, String scene) {
        if (currentAd != null) {
            currentAd.showRewardVideoAd(activity, aRewardVideoAdListener, scene);
        }
    }

    /**
     * Results arrive through the listener, and count is passed on unchecked.
     */
    public void loadNativeAd(Activity activity, int count, ANativeAdListener aNativeAdListener) {
        if (currentAd != null) {
            currentAd.loadNativeAd(activity, count, aNativeAdListener);
        }
    }
}

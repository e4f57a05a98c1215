/*
 * Gives every IAd and plugin callback an empty body. A concrete ad plugin overrides only the
 * lifecycle events and ad formats it supports and inherits no-ops for the rest. AdPluginManager
 * handles every plugin through this type, so each plugin it registers extends this class.
 */
package com.zenvovel.asdk.adsdk.framework.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;

import org.json.JSONObject;

public abstract class DefaultAd implements IAd {


    /**
     * AdPluginManager creates plugins through Class.newInstance, which needs a public no-arg
     * constructor like this one in every subclass.
     */
    public DefaultAd() {
    }

    /**
     * Lifecycle defaults do nothing. Since the manager forwards each event to every registered
     * plugin, overriding one method is enough to receive that event.
     */
    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Receives the whole config entry, className included, before registration. An exception
     * thrown here keeps the plugin out of the registry.
     */
    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener aInterstitialListener) {

    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener aRewardVideoAdListener, String scene) {

    }

    @Override
    public void loadNativeAd(Activity activity, int count, ANativeAdListener aNativeAdListener) {

    }

    /**
     * Ad calls a subclass leaves unimplemented do nothing and never call the listener, so a caller
     * waiting for a callback gets none.
     */
    @Override
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, ASplashAdListener aSplashAdListener) {

    }

    /**
     * AdPluginManager.showSplashAd calls the four-argument form, so code that wants this form
     * calls the plugin directly.
     */
    @Override
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, ASplashAdListener aSplashAdListener, long fearchTime) {

    }

    @Override
    public void showBannerAd(ViewGroup viewGroup, ABannerListener aBannerListener) {

    }

}

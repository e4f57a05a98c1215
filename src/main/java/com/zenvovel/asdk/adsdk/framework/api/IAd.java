/*
 * Defines the ad formats a plugin serves, on top of the lifecycle and config callbacks it inherits
 * from ISdkPlugin. Each show or load call reports its outcome through that format's listener
 * rather than a return value.
 */
package com.zenvovel.asdk.adsdk.framework.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;

/**
 * Implemented by DefaultAd. AdPluginManager casts every configured class to DefaultAd, so a class
 * that implements this interface directly cannot be registered through its init.
 */
public interface IAd extends ISdkPlugin {

    /**
     * 开屏
     */
    void showSplashAd(Activity activity, ViewGroup bottomViewGroup, View skipView, ASplashAdListener aSplashAdListener);

    /**
     * 开屏 fearchTime
     */
    void showSplashAd(Activity activity, ViewGroup bottomViewGroup, View skipView, ASplashAdListener aSplashAdListener, long fearchTime);

    /**
     * 插屏
     */
    void showInterstitialAd(AInterstitialListener aInterstitialListener);

    /**
     * 激励视频
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener aRewardVideoAdListener, String scene);

    /**
     * 模板广告
     */
    void loadNativeAd(Activity activity, int count, ANativeAdListener aNativeAdListener);

    /**
     * Banner
     */
    void showBannerAd(ViewGroup viewGroup, ABannerListener aBannerListener);
}

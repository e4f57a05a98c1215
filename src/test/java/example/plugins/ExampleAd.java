/*
 * Ad plugin that answers each ad call at once by invoking the given listener on the calling
 * thread, before the call returns. Its only state is the unit id read in setParam, which
 * showSplashAd logs. Every step is logged through PluginExample.say, so SEEN records plugin lines
 * and caller callbacks in the order they happen.
 */
package example.plugins;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.api.DefaultAd;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;

import org.json.JSONObject;

import static example.plugins.PluginExample.say;

/**
 * Example: a caller's ad plugin, named in an adParams entry. Every format "plays" at once and
 * answers the caller's listener.
 */
public class ExampleAd extends DefaultAd {
    private String unitId;

    @Override
    public void setParam(JSONObject param) {
        // optString gives an empty string when the entry has no unit_id, so showSplashAd would
        // then log an empty unit rather than fail.
        unitId = param.optString("unit_id");
        say("ad: setParam " + param);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        say("ad: onApplicationOnCreate");
    }

    @Override
    public void onResume(Activity activity) {
        say("ad: onResume");
    }

    @Override
    public void onPause(Activity activity) {
        say("ad: onPause");
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, ASplashAdListener listener) {
        say("ad: showSplashAd unit " + unitId);
        // Show comes before skip, so a caller sees the splash open and then end within this one
        // call.
        listener.onSplashAdShow();
        listener.onSplashAdSkip();
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
        say("ad: showInterstitialAd");
        listener.onInterstitialAdShow();
        listener.onInterstitialAdClose();
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup, ABannerListener listener) {
        say("ad: showBannerAd");
        // Only the show callback fires; nothing here ever reports the banner closing.
        listener.onBannerShow();
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String scene) {
        say("ad: showRewardVideoAd scene " + scene);
        // The reward is confirmed with the caller's scene string before close, so a listener that
        // grants on verify has done so by the time close arrives.
        listener.onRewardVerify(scene);
        listener.onRewardVideoAdClose();
    }

    @Override
    public void loadNativeAd(Activity activity, int count, ANativeAdListener listener) {
        say("ad: loadNativeAd count " + count);
        // Answers with one empty View whatever count is asked; count is only logged.
        listener.onAdLoaded(new View(activity));
    }
}

/*
 * Gives every interstitial callback an empty body, so a subclass overrides only the events it
 * handles and the others are silently ignored.
 */
package com.zenvovel.asdk.adsdk.framework.interstitial;

public class AInterstitialListenerImp implements AInterstitialListener {
    @Override
    public void onInterstitialAdLoadFail(String errCode, String errMsg) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdShow() {

    }

    @Override
    public void onInterstitialAdClicked() {

    }

    @Override
    public void onInterstitialAdClose() {

    }

    /**
     * Video errors are reported apart from load failures, and they are dropped here unless
     * overridden.
     */
    @Override
    public void onInterstitialAdVideoError(String errCode, String errMsg) {

    }

    @Override
    public void onInterstitialAdVideoStart() {

    }

    @Override
    public void onInterstitialAdVideoEnd() {

    }
}

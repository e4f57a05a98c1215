/*
 * Receives an interstitial ad's load success or failure, show, click and close, and the start, end
 * or error of its video.
 */
package com.zenvovel.asdk.adsdk.framework.interstitial;

public interface AInterstitialListener {

    void onInterstitialAdLoadFail(String errCode, String errMsg);

    void onInterstitialAdLoaded();

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoError(String errCode, String errMsg);

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();
}

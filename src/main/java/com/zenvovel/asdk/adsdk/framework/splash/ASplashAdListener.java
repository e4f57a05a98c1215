package com.zenvovel.asdk.adsdk.framework.splash;

/**
 * Callbacks for showSplashAd. Errors arrive as code, then message.
 */
public interface ASplashAdListener {

    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdSkip();

    void onSplashAdClose();

    void onSplashAdFailed(String errCode, String errMsg);
}

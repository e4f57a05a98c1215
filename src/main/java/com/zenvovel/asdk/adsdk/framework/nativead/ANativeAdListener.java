/*
 * Receives a native ad's load result, either a ready View or an error code and message. It also
 * receives a renderAdView request carrying the ad's data, and the ad's impression, click and video
 * events.
 */
package com.zenvovel.asdk.adsdk.framework.nativead;

import android.view.View;

public interface ANativeAdListener {

    void onAdImpressed();

    void renderAdView(View view, ANativeAd nativeAd);

    void onAdClicked();

    void onAdLoaded(View nativeAd);

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoProgress();

    void onNativeAdLoadedFailed(String errCode, String errMes);
}

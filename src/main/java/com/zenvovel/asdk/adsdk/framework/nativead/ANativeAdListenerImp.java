/*
 * Gives every native ad callback an empty body, so a caller overrides only what it needs. Unless
 * it is overridden, renderAdView does nothing and the supplied view stays unfilled.
 */
package com.zenvovel.asdk.adsdk.framework.nativead;

import android.view.View;

public class ANativeAdListenerImp implements ANativeAdListener {
    @Override
    public void onAdImpressed() {

    }

    @Override
    public void renderAdView(View view, ANativeAd nativeAd) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded(View nativeAd) {

    }

    @Override
    public void onAdVideoStart() {

    }

    @Override
    public void onAdVideoEnd() {

    }

    @Override
    public void onAdVideoProgress() {

    }

    @Override
    public void onNativeAdLoadedFailed(String errCode, String errMes) {

    }
}

/*
 * Receives a banner's load, show, failure, click, close and auto-refresh outcomes.
 */
package com.zenvovel.asdk.adsdk.framework.banner;

public interface ABannerListener {
    void onBannerShow();
    void onBannerFailed(String errCode, String errMsg);
    void onBannerLoaded();

    void onBannerClose();
    void onBannerClicked();
    void onBannerAutoRefreshFail();
    void onBannerAutoRefreshed();

}

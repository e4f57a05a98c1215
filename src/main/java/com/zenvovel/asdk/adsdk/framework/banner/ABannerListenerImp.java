/*
 * Empty implementation of every banner callback. A caller can subclass it and override only the
 * events it cares about, and the rest are ignored.
 */
package com.zenvovel.asdk.adsdk.framework.banner;

public class ABannerListenerImp implements ABannerListener {
    @Override
    public void onBannerShow() {

    }

    @Override
    public void onBannerFailed(String errCode, String errMsg) {

    }

    @Override
    public void onBannerLoaded() {

    }


    @Override
    public void onBannerClose() {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onBannerAutoRefreshFail() {

    }

    @Override
    public void onBannerAutoRefreshed() {

    }
}

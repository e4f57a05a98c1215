/*
 * Callbacks for one ad's click, close, failure with error code and message, load, show and skip
 * events.
 */
package com.zenvovel.asdk.adsdk.framework;

/**
 * 广告监听事件
 */
public interface AAdListener {
    void onClicked();

    void onClosed();

    void onFailed(String errorCode, String errorMsg);

    void onLoaded();

    void onShow();

    void onSkip();
}

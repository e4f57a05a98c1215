/*
 * Answers the framework's channel-level queries with fixed values and sends user-center requests
 * to QuickGameManager. exit reports success at once, which fits isShowExitDialog returning false.
 * isShowUserCenter returns true, and enterUserCenter opens the channel's user center.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.api.adpter.ISdkAdapter;
import com.quickgame.android.sdk.QuickGameManager;

/**
 * @desc 渠道SDK相关的兼容类
 **/
 public class SdkAdapter implements ISdkAdapter {

    private SdkAdapter() {
    }


    private static class SdkAdapterHolder {
        private static final SdkAdapter instance = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return SdkAdapter.SdkAdapterHolder.instance;
    }

    @Override
    public void checkUpdate(Activity activity) {
        LogUtils.d("checkUpdate");
    }

    @Override
    public void exit(Activity activity) {
        // Exit is reported as successful at once, and no channel SDK call is made.
        ZenvovelSDK.getInstance().getExitNotifier().onSuccess();
        LogUtils.d("exit");

    }

    @Override
    public void enterUserCenter(Activity activity) {
        QuickGameManager.getInstance().enterUserCenter(activity);
    }


    @Override
    public boolean isShowExitDialog() {
        return false;
    }

    @Override
    public boolean isShowUserCenter() {
        return true;
    }

    /**
     * Version strings are fixed literals; they are not read from the channel library.
     */
    @Override
    public String getChannelSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getSdkSubVersion() {
        return "0.0.1";
    }


}

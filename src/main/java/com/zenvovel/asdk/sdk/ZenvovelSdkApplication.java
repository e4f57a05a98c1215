/*
 * Abstract Application base that prepares the framework's core app for the overseas build. In
 * attachBaseContext it points config loading at a fixed unencrypted file and passes the subclass's
 * app parameters on. In onCreate it marks the config as overseas before the core app starts.
 */
package com.zenvovel.asdk.sdk;

import android.app.Application;
import android.content.Context;

import com.zenvovel.asdk.framework.application.AppParamListener;
import com.zenvovel.asdk.framework.application.ZenvovelSDKCoreApp;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.AppConfigUtils;

/**
 * @desc 海外SDK 的application 基类
 **/

public abstract class ZenvovelSdkApplication extends Application implements AppParamListener {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before ZenvovelSDKCoreApp.attachBaseContext, so config reads from there use this file
        // name and skip decryption.
        AppConfigUtils.setAppConfigFileName("zenvovel_oversea_sdk_app_config.json");
        AppConfigUtils.setNeedDecrypt(false);
        ZenvovelSDKCoreApp.attachBaseContext(base);
        ZenvovelSDKCoreApp.initAppParam(getAppParam());
    }


    @Override
    public void onCreate() {
        // Set before ZenvovelSDKCoreApp.onCreate so that core startup already sees the overseas
        // flag.
        AppConfig.getInstance().setOversea(true);
        ZenvovelSDKCoreApp.onCreate(this);
        super.onCreate();
    }


}

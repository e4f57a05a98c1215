/*
 * Exposes the app's configured ids (app, sub-app, channel, analytics channel) and the device
 * identifiers through one singleton. Each getter forwards to AppConfig or AppMsgHelper on every
 * call, so nothing is cached here and each result reflects what those helpers hold at call time.
 */
package com.zenvovel.asdk.framework;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.utility.AppConfig;

public class Extend {
    private Extend() {

    }

    /**
     * The JVM initializes this nested class, and so creates the single Extend, only when
     * getInstance first touches it.
     */
    private static class ExtendHolder {
        private static final Extend instance = new Extend();
    }

    public static Extend getInstance() {
        return ExtendHolder.instance;
    }

    /**
     * 获取AppId
     */
    public int getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    /**
     * 获取子AppId
     */
    public int getSubAppId() {
        return AppConfig.getInstance().getSubAppId();
    }

    /**
     * 获取ChannelId
     */
    public int getChannelId() {
        return AppConfig.getInstance().getChannel();
    }

    /**
     * 获取AnalyticChannel
     */
    public int getAnalyticChannel() {
        return AppConfig.getInstance().getAnalyticChannel();
    }

    /* 获取DeviceId */
    public String getDeviceId() {
        // The string getters below hand back whatever AppMsgHelper returns, unchanged.
        return AppMsgHelper.getInstance().getDeviceId();
    }

    /* 获取Imei1 */
    public String getImei1() {
        return AppMsgHelper.getInstance().getImei1();
    }

    /* 获取Imei2 */
    public String getImei2() {
        return AppMsgHelper.getInstance().getImei2();
    }

    /* 获取Oaid */
    public String getOaid() {
        return AppMsgHelper.getInstance().getOaid();
    }

    /* 获取InstallId */
    public String getInstallId() {
        return AppMsgHelper.getInstance().getInstallId();
    }

    /* 获取Mac */
    public String getMac() {
        return AppMsgHelper.getInstance().getMac();
    }

    /* 获取AndroidId */
    public String getAndroidId() {
        return AppMsgHelper.getInstance().getAndroidId();
    }
}

/*
 * Bundles the ids that login-related requests carry: channel, app id and sub-app id from
 * AppConfig, plus the init token cached by UserCacheHelper. The constructor captures all four at
 * creation, and the setters can overwrite them afterwards.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

public class BaseLoginInfo {

    // 渠道ID
    private int channel;

    // 游戏ID
    private int app_id;

    // 子游戏ID
    private int sub_app_id;

    // 初始化token
    private String init_token;

    /**
     * Values are copied once here, so build this after the init token is cached and AppConfig
     * holds its ids; later cache changes do not reach an existing instance.
     */
    public BaseLoginInfo() {
        init_token = UserCacheHelper.getInstance().getInitToken();
        channel = AppConfig.getInstance().getChannel();
        app_id = AppConfig.getInstance().getAppId();
        sub_app_id = AppConfig.getInstance().getSubAppId();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    /**
     * Prints the three numeric ids only; init_token is left out of the string.
     */
    @Override
    public String toString() {
        return "BaseLoginInfo{" +
                "channel=" + channel +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                '}';
    }
}

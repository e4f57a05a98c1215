/*
 * String constants naming the keys of the app parameter map; APP_ID and APP_KEY are read by
 * ZenvovelSDKCoreApp.initAppParam.
 */
package com.zenvovel.asdk.framework.common;

public class AppParamKey {

    /**
     * 应用参数key
     */
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String CHANNEL_ID = "channel_id";
    public static final String SUB_APP_ID = "sub_app_id";
    public static final String NEED_INIT_CORE = "need_init_core";
    public static final String CLASS_NAME = "className";
}

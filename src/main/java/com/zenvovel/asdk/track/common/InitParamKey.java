package com.zenvovel.asdk.track.common;

public class InitParamKey {
    public static final String APP_KEY = "app_key";
    public static final String APP_ID = "app_id";
    public static final String SUB_APP_ID = "sub_app_id";
    public static final String CHANNEL_ID = "channel_id";
    /**
     * ZenvovelTracker.init reads this key and expects a Boolean value.
     */
    public static final String NEED_INIT_CORE = "need_init_core";
}

package com.zenvovel.fangzhiqibing;

import com.zenvovel.asdk.framework.common.AppParamKey;
import com.zenvovel.asdk.sdk.ZenvovelSdkApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's Application: hands the SDK the app's
 * own id and key (named in the manifest; the SDK reads them in attachBaseContext).
 */
public class GameApplication extends ZenvovelSdkApplication {

    /** App id and key, shipped with the app */
    private static final int APP_ID = 10001;
    private static final String APP_KEY = "6f1c2a9e5b7d4e3a";

    @Override
    public Map<String, Object> getAppParam() {
        Map<String, Object> params = new HashMap<>();
        // app_id must be an Integer: MapWrapper.getInt casts it.
        params.put(AppParamKey.APP_ID, APP_ID);
        params.put(AppParamKey.APP_KEY, APP_KEY);
        return params;
    }
}

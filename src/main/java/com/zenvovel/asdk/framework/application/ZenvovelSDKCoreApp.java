/*
 * Static entry points that an Android Application calls to bring up the SDK: attachBaseContext
 * first, then onCreate, plus initAppParam to store the app id and key. attachBaseContext loads
 * AppConfig, and onCreate later reads the debug flag, oversea flag and plugin parameters from it,
 * so the two must run in that order. onCreate sets up resources, networking, messaging and crash
 * capture, then starts the plugins with a JSON bundle of tracker, ad and function parameters. All
 * shared state lives in the singletons these methods call into.
 */
package com.zenvovel.asdk.framework.application;

import android.app.Application;
import android.content.Context;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.framework.common.AppParamKey;
import com.zenvovel.asdk.framework.crash.CrashHandler;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.plugins.core.PluginManager;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.bun.miitmdid.core.JLibrary;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenvovelSDKCoreApp {
    //================================================================================
    //  初始化方法融入到 Application 中的方法
    //================================================================================

    /**
     * 初始化AppConfig，并在PluginManager中分发attachBaseContext。
     */
    public static void attachBaseContext(Context context) {
        // AppConfig must be loaded before anything else, because onCreate and getPluginParams read
        // their settings from it.
        AppConfig.getInstance().init(context);
        // A failure in JLibrary.InitEntry is printed and swallowed, so plugins still get their
        // attachBaseContext dispatch.
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PluginManager.getInstance().onAttachBaseContext(context);
    }

    public static void onCreate(Application app) {
        long startTime = System.currentTimeMillis();
        ResUtils.init(app);
        NetHelper.getInstance().init(app, AppConfig.getInstance().isDebug());
        NetHelper.getInstance().setOversea(AppConfig.getInstance().isOversea());
        AppMsgHelper.getInstance().init(app);
        // The crash handler is installed before uploading, so a crash during the rest of startup
        // is also written to disk; the upload runs on its own thread and sends logs saved by
        // earlier runs.
        CrashHandler.getInstance().init(app);
        CrashHandler.getInstance().uploadCrashLog();
        MiitHelper.getInstance().init(app);
        // Plugins receive their parameter bundle here, before onApplicationOnCreate is dispatched
        // to them.
        PluginManager.getInstance().init(getPluginParams());
        PluginManager.getInstance().onApplicationOnCreate(app);
        TrackerPluginManager.getInstance().setZenvovelSdkFramework(true);
        AdapterFactoryUtils.newInstance().adtActivity().onApplicationInit(app);

        // Elapsed startup time in milliseconds is logged at error level.
        LogUtils.e("time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Builds one JSON object holding the three parameter groups from AppConfig under
     * PluginManager's keys; on a JSONException it returns whatever keys were added before the
     * failure.
     */
    private static JSONObject getPluginParams() {
        JSONObject object = new JSONObject();
        try {
            object.put(PluginManager.TRACKER_PARAMS_KEY, AppConfig.getInstance().getTrackerParams());
            object.put(PluginManager.AD_PARAMS_KEY, AppConfig.getInstance().getAdPrams());
            object.put(PluginManager.FUNCTION_PARAMS_KEY, AppConfig.getInstance().getFunctionParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 初始化AppId、AppKey
     */
    public static void initAppParam(Map<String,Object> params){
        // A null map is logged and ignored, leaving the AppConfig id and key unchanged.
        if(params == null){
            LogUtils.e("initAppParam,params is null,return");
            return;
        }
        int appId = MapWrapper.getInt(AppParamKey.APP_ID,params);
        String appKey = MapWrapper.getStr(AppParamKey.APP_KEY,params);
        AppConfig.getInstance().setAppId(appId);
        AppConfig.getInstance().setAppKey(appKey);
    }
}

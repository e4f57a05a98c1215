/*
 * Dispatches application and activity lifecycle callbacks from a single shared instance to the
 * tracker, ad and function plugin managers. One of the init overloads stores the configuration,
 * either a given JSON object or one read from assets by PluginConfigUtils. onApplicationOnCreate
 * then registers a manager for each non-empty section and hands it that array. Every other
 * callback loops over whatever managers are registered at that moment.
 */
package com.zenvovel.asdk.plugins.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvovel.asdk.adsdk.framework.AdPluginManager;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.plugins.core.api.IPlugin;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;
import com.zenvovel.asdk.plugins.core.util.LogUtils;
import com.zenvovel.asdk.plugins.core.util.PluginConfigUtils;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManager {
    public static final String TRACKER_PARAMS_KEY = "trackerParams";
    public static final String AD_PARAMS_KEY = "adParams";
    public static final String FUNCTION_PARAMS_KEY = "functionParams";
    /**
     * Keyed by fixed names, so registering again replaces entries rather than duplicating them.
     * HashMap order is undefined, so which manager hears a callback first is unspecified.
     */
    Map<String, IPluginManager> pluginMap = new HashMap<>();
    /**
     * Null until init runs, or when the asset config fails to parse; registration treats null like
     * an empty object.
     */
    JSONObject pluginParams;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.instance;
    }

    // 静态内部类,实现单例模式
    private static final class PluginManagerHolder {
        /**
         * Built once during class initialisation of the holder, which the first getInstance call
         * triggers.
         */
        private static final PluginManager instance = new PluginManager();
    }

    /**
     * SDK插件在Debug环境,可以设置为true
     */
    public void setLogDebug(boolean isDebug) {
        // The flag is static in LogUtils, so this turns all LogUtils output in the process on or
        // off, not just this class's.
        LogUtils.isDebug(isDebug);
    }

    public void init(JSONObject params){
        // Only takes effect at the next onApplicationOnCreate, which is where registration reads
        // it.
        pluginParams = params;
    }


    public void init(Context context){
        // A null context leaves any configuration set earlier untouched.
        if(context == null){
            LogUtils.e("context is null,PluginManager init Failed");
            return;
        }
        pluginParams = PluginConfigUtils.getPluginConfig(context);
    }


    /**
     * 注册Map,方便之后管理
     */
    private void registerPluginMap() {
        LogUtils.d("registerPluginMap");
        // Logged with android.util.Log directly, so it shows even when LogUtils output is off.
        if(pluginParams == null || pluginParams.length() <= 0 ){
            Log.e("PluginManager","pluginParams is null or length<=0,no plugin to init");
            return ;
        }
        JSONArray trackerParams = pluginParams.optJSONArray(TRACKER_PARAMS_KEY);
        JSONArray adParams = pluginParams.optJSONArray(AD_PARAMS_KEY);
        JSONArray functionParams = pluginParams.optJSONArray(FUNCTION_PARAMS_KEY);
        // A section counts only as a non-empty array. A config holding just adParams with two
        // entries registers only AdPluginManager, and optJSONArray ignores a key mapped to a
        // non-array value.
        if (trackerParams != null && trackerParams.length() > 0) {
            TrackerPluginManager.getInstance().setParams(trackerParams);
            pluginMap.put("TrackerPluginManager", TrackerPluginManager.getInstance());
        }
        if (adParams != null && adParams.length() > 0) {
            AdPluginManager.getInstance().setParams(adParams);
            pluginMap.put("AdPluginManager", AdPluginManager.getInstance());
        }
        if (functionParams != null && functionParams.length() > 0) {
            FunctionPluginManager.getInstance().setParams(functionParams);
            pluginMap.put("FunctionPluginManager", FunctionPluginManager.getInstance());
        }
    }

    public void onAttachBaseContext(Context base) {
        // Reaches only managers registered by an earlier onApplicationOnCreate; before that the
        // map is empty and nothing is called.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onAttachBaseContext(base);
        }
    }


    public void onApplicationOnCreate(Application application) {
        // 先注册插件,再分发回调
        registerPluginMap();
        // Each call re-registers from the current pluginParams, replacing same-named entries but
        // never removing one already registered.
        for(IPlugin plugin:pluginMap.values()){
            plugin.onApplicationOnCreate(application);
        }
    }

    public void onActivityResult(Activity activity,final int requestCode, final int resultCode, final Intent data) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onActivityResult(activity,requestCode, resultCode, data);
        }
    }


    public void onCreate(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onCreate(activity);
        }
    }


    public void onDestroy(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onNewIntent(intent);
        }
    }

    public void onPause(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onPause(activity);
        }
    }


    public void onStart(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onResume(activity);
        }
    }


    public void onStop(Activity activity) {
        for(IPlugin plugin:pluginMap.values()){
            plugin.onStop(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onRequestPermissionsResult(activity,requestCode, permissions,grantResults);
        }
    }


}

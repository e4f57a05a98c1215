/*
 * Holds app-wide settings from two sources: values parsed from the asset config file by init, and
 * values set at runtime (app id, app key, sub-channel, oversea flag, extra). Until init succeeds,
 * the channel and sub-app getters return -1 and isDebug returns false. The tracker list is the
 * mutable JSONArray held by the parsed AppConfigInfo. The first getTrackerParams call appends a
 * default tracker entry built from the app id, key and channel current at that moment, so those
 * values should be set before that call.
 */
package com.zenvovel.asdk.framework.utility;

import android.content.Context;
import android.util.Log;

import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.NumberUtil;
import com.zenvovel.asdk.framework.common.AppParamKey;
import com.zenvovel.asdk.framework.net.entity.AppConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目配置，由配置文件解析填充
 */

public class AppConfig {

    /** 解析是否成功**/
    private boolean initSuc = false;

    /** 解析appConfigInfo **/
    private AppConfigInfo appConfigInfo;

    /**
     * Not read from the config file; it is supplied only through setAppKey.
     */
    private String appKey;

    /**
     * Loaded from the native library during init, and null until init gets past the config checks.
     */
    private String rsaPublicKey;

    /**
     * Supplied only through setAppId, and 0 until then.
     */
    private int appId;

    /**
     * Holds whatever setExtra was given; nothing in this class reads it.
     */
    private JSONObject extra;

    /**
     * Decimal text appended to the main channel digits. It is empty by default, so getChannel then
     * yields the main channel alone.
     */
    private String subChannel;

    /** 是否是海外  true:海外 false:国内 **/
    private boolean oversea;

    /**
     * Stored by init; ToastUtils uses it for every toast.
     */
    private Context context;

    /**
     * The cached default tracker entry. Once it is non-null it is not appended again.
     */
    private JSONObject zenvovelTrackerParams;

    private AppConfig(){
        extra = null;
        subChannel = "";
        oversea = false;
    }

    private static class AppConfigHolder{
        private static final AppConfig instance = new AppConfig();
    }

    public static AppConfig getInstance() {
        return AppConfigHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context is stored before parsing, so it is kept even if parsing fails. Calling init
     * again re-reads and re-parses the file.
     */
    public void init(Context context){
        this.context = context;
        initAppConfigInfo();
    }

    /** 解析sdkconfig配置文件 **/
    private void initAppConfigInfo() {
        // getAppConfig returns null when the asset cannot be parsed, and the appInfo check below
        // rejects a config without that section.
        appConfigInfo = AppConfigUtils.getAppConfig(context);
        if (appConfigInfo == null) {
            Log.e("A.Framework", "initAppConfigInfo fail,appConfigInfo is null");
            initSuc = false;
            return;
        }
        if (appConfigInfo.getAppInfo() == null) {
            initSuc = false;
            Log.e("A.Framework", "initAppConfigInfo fail,appConfigInfo.getAppInfo is null");
            return;
        }
        // The logging switch is applied from the file before the key is loaded.
        LogUtils.isDebug(appConfigInfo.getAppInfo().isDebug());
        rsaPublicKey = ZenvovelJniUtil.getRsaPublicKey();
        initSuc = true;
    }

    /** 获取渠道号(主渠道号拼接子渠道) **/
    public int getChannel() {
        // The values are joined as text, not added. Example: main channel 10 with sub-channel 3
        // gives "103", parsed as 103.
        if (!initSuc) return -1;
        return NumberUtil.parseInteger(appConfigInfo.getAppInfo().getChannel() + subChannel);
    }

    /** 设置子渠道 **/
    public void setSubChannel(int subChannel) {
        // Only getChannel reads this value.
        LogUtils.d("subChannel=" + subChannel);
        this.subChannel = subChannel + "";
    }

    /** 获取子游戏id **/
    public int getSubAppId() {
        if (!initSuc) return -1;
        return appConfigInfo.getAppInfo().getSubAppId();
    }


    /** 获取统计渠道，未配置时使用主渠道号 **/
    public int getAnalyticChannel() {
        // A value of -1 in the config means no analytic channel was set. Example: analytic -1 and
        // channel 10 return 10, without the sub-channel.
        if (!initSuc) return -1;

        return appConfigInfo.getAppInfo().getAnalyticChannel() == -1 ? appConfigInfo.getAppInfo().getChannel() : appConfigInfo.getAppInfo().getAnalyticChannel();
    }

    /**
     * 获取渠道参数
     */
    public JSONObject getChannelParams() {
        // Because initSuc is true only when appConfigInfo is set, this returns null exactly when
        // no config was parsed. A config parsed without appInfo still yields its channel params.
        if (!initSuc && appConfigInfo == null) {
            return null;
        }
        return appConfigInfo.getChannelParams();
    }

    /**
     * 获取统计参数
     */
    public JSONArray getTrackerParams() {
        // Same guard as getChannelParams. Past it, the tracker list is created if the file had
        // none, so the default entry always has somewhere to go.
        if (!initSuc && appConfigInfo == null){
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }

        if (appConfigInfo.getTrackerParams() == null) {
            appConfigInfo.setTrackerParams(new JSONArray());
        }

        // The default entry uses the appId, appKey and analytic channel current at this first
        // call. Later changes to them are not reflected, because the cached object is not rebuilt.
        if (zenvovelTrackerParams == null){
            zenvovelTrackerParams = new JSONObject();
            try {
                zenvovelTrackerParams.put(AppParamKey.CLASS_NAME, "com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker");
                zenvovelTrackerParams.put(AppParamKey.APP_ID, appId);
                zenvovelTrackerParams.put(AppParamKey.SUB_APP_ID, getSubAppId());
                zenvovelTrackerParams.put(AppParamKey.CHANNEL_ID, getAnalyticChannel());
                zenvovelTrackerParams.put(AppParamKey.APP_KEY, appKey);
                zenvovelTrackerParams.put(AppParamKey.NEED_INIT_CORE, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // It is appended after any trackers from the file, so it ends up as the last entry.
            appConfigInfo.getTrackerParams().put(zenvovelTrackerParams);
        }
        return appConfigInfo.getTrackerParams();
    }

    public void setZenvovelTrackerParams(JSONObject trackerParams){
        // Appends to the parsed tracker list and leaves the default entry in place. Unlike
        // putTrackerParams, it needs both the config and the list to exist already.
        appConfigInfo.getTrackerParams().put(trackerParams);
    }

    /**
     * 获取统计参数中的class name
     */
    public List<String> getTrackerClassNameJsonArray() {
        // Returns null rather than an empty list when there are no trackers. It reads the list as
        // it is now, so the default entry appears only if getTrackerParams has already run.
        if (appConfigInfo != null && appConfigInfo.getTrackerParams() != null && appConfigInfo.getTrackerParams().length() > 0) {
            List<String> classNameList = new ArrayList<>();
            for (int i = 0; i < appConfigInfo.getTrackerParams().length(); i++) {
                classNameList.add(appConfigInfo.getTrackerParams().optJSONObject(i).optString(AppParamKey.CLASS_NAME));
            }
            return classNameList;
        }
        return null;
    }

    /**
     * 获取广告参数
     */
    public JSONArray getAdPrams() {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }

        return appConfigInfo.getAdParams();
    }

    public JSONArray getFunctionParams(){
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }
        return appConfigInfo.getFunctionParams();
    }

    public void putTrackerParams(JSONObject trackerParams) {

        if (!initSuc && appConfigInfo == null){
            LogUtils.e("appConfigInfo is null,return");
            return;
        }

        if (appConfigInfo.getTrackerParams() == null) {
            // Creates the list on demand, so trackers can be added even when the file declared
            // none.
            appConfigInfo.setTrackerParams(new JSONArray());
        }

        appConfigInfo.getTrackerParams().put(trackerParams);
    }

    public void putAdParams(JSONObject adParam) {

        if (!initSuc && appConfigInfo == null){
            LogUtils.e("appConfigInfo is null,return");
            return;
        }

        if (appConfigInfo.getAdParams() == null) {
            appConfigInfo.setAdParams(new JSONArray());
        }

        appConfigInfo.getAdParams().put(adParam);
    }

    public JSONObject getExtra() {
        return extra;
    }

    /**
     * 是否是调试模式
     */
    public boolean isDebug() {
        // Reflects the parsed flag, including changes made by setDebug.
        if (!initSuc) {
            return false;
        }
        return appConfigInfo.getAppInfo().isDebug();
    }


    /**
     * 设置调试模式
     */
    public void setDebug(boolean debug){

        // Changes only the stored flag; the LogUtils switch set during init is not touched.
        if (appConfigInfo != null && appConfigInfo.getAppInfo() != null) {
             appConfigInfo.getAppInfo().setDebug(debug);
        }

    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    /**
     * 获取appKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取appId
     */
    public int getAppId() {
        return appId;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }


    public RsaAuthParam getRsaAuthParam(){
        // A new object is built on each call, with the app id passed as decimal text. The key is
        // null if init never loaded it.
        RsaAuthParam rsaAuthParam = new RsaAuthParam();
        rsaAuthParam.setAppId(""+appId);
        rsaAuthParam.setAppKey(appKey);
        rsaAuthParam.setRsaPublicKey(rsaPublicKey);
        return rsaAuthParam;
    }
}

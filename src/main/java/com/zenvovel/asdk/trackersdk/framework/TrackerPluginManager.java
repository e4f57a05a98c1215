/*
 * Keeps one process-wide registry of tracker plugins, built from a JSON array of configs, and fans
 * out app lifecycle, account, game and payment events to each registered tracker. setParams
 * creates each configured class by reflection and stores it by class name; the event methods then
 * loop over the stored trackers, so events sent before setParams reach no tracker. Two flags shape
 * dispatch: afEventSwitch drops AF events when false, and zenvovelSdkFramework drops onPaySuccess
 * when true. Only the two pay-success methods catch per-tracker exceptions; in the other event
 * methods a throwing tracker ends the loop for the rest.
 */
package com.zenvovel.asdk.trackersdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.plugins.core.api.IPluginManager;
import com.zenvovel.asdk.plugins.core.util.LogUtils;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计插件管理类
 */
public class TrackerPluginManager implements IPluginManager {
    /**
     * Holder idiom: the instance is created when TrackerHolder is first initialised, on the first
     * getInstance call, and class initialisation runs once, so there is a single manager per class
     * loader.
     */
    private static final class TrackerHolder {
        private static final TrackerPluginManager instance = new TrackerPluginManager();
    }

    private TrackerPluginManager() {
    }

    public static TrackerPluginManager getInstance() {
        return TrackerHolder.instance;
    }

    /**
     * Defaults to false, so onPaySuccess reaches trackers until a caller sets this to true.
     */
    private boolean zenvovelSdkFramework = false;
    /**
     * Defaults to true, so onAFEvent forwards events until setAfEventSwitch(false) is called.
     */
    private boolean afEventSwitch = true;


    /**
     * Keyed by fully qualified class name, so each class has at most one tracker. HashMap
     * iteration order is unspecified, so trackers are not called in config order.
     */
    Map<String, DefaultTracker> trackerMap = new HashMap<String, DefaultTracker>();


    /**
     * Entries are only added, never cleared, so calling this again adds trackers to those already
     * registered.
     */
    @Override
    public void setParams(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() < 0) {
            return;
        }

        // Each element is handled on its own, so a bad entry does not stop later entries from
        // registering.
        for (int i = 0; i < jsonArray.length(); i++) {
            DefaultTracker iTracker = null;
            String className = null;
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when "className" is absent; the catch below swallows it and
                // that entry is skipped.
                className = jsonObject.getString("className");
                if (!TextUtils.isEmpty(className)) {
                    // The class needs an accessible no-arg constructor, and it must extend
                    // DefaultTracker, or the cast throws ClassCastException and the entry is
                    // skipped. For example, {"className":"a.b.MyTracker"} loads MyTracker, then
                    // passes the whole object, including className, to its setParam.
                    iTracker = (DefaultTracker) Class.forName(className).newInstance();
                    iTracker.setParam(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a tracker whose setParam throws is not registered
                iTracker = null;
            }
            // An empty className leaves iTracker null, so nothing is stored. If two entries name
            // the same class, the second instance replaces the first.
            if (iTracker != null && !TextUtils.isEmpty(className))
                trackerMap.put(className, iTracker);
        }
    }

    public void setAfEventSwitch(boolean aSwitch) {
        this.afEventSwitch = aSwitch;
    }


    public void setZenvovelSdkFramework(boolean zenvovelSdkFramework) {
        this.zenvovelSdkFramework = zenvovelSdkFramework;
    }

    public boolean isZenvovelSdkFramework() {
        return zenvovelSdkFramework;
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Trackers only see this if setParams ran earlier; a tracker registered later misses the
        // application start.
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context context) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onAttachBaseContext(context);
        }
    }


    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Like most event methods here, there is no try/catch, so an exception from one tracker
        // propagates to the caller and the remaining trackers miss this event.
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onSdkRegistration(sdkUserInfo);
        }
    }


    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onSdkLogin(sdkUserInfo);
        }
    }


    public void onGameRegistration(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onGameRegistration(eventData);
        }
    }


    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onLogoutSuccess(sdkUserInfo);
        }
    }


    public void onEnterGame(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onEnterGame(eventData);
        }
    }


    public void onLevelUp(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onLevelUp(eventData);
        }
    }


    public void onTutorialCompleted(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onTutorialCompleted(eventData);
        }
    }


    public void onAchievementUnlock(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onAchievementUnlock(eventData);
        }
    }


    public void onPayRequest(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onPayRequest(eventData);
        }
    }


    /**
     * Skipped entirely while zenvovelSdkFramework is set. Each tracker is wrapped so one failing
     * tracker does not stop the others.
     */
    public void onPaySuccess(EventData eventData) {
        if (isZenvovelSdkFramework()) {
            return;
        }
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            try {
                defaultTracker.onPaySuccess(eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Not gated by zenvovelSdkFramework; runs in either mode, with the same per-tracker exception
     * guard.
     */
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            try {
                defaultTracker.onPaySuccessForSdk(sdkPaySuccessList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void onResourceChange(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onResourceChange(eventData);
        }
    }


    public void onEvent(EventData eventData) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onEvent(eventData);
        }
    }


    public void onExit() {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onExit();
        }
    }


    public void onAFEvent(String eventName, Map<String, Object> eventValues) {

        // When the switch is off, the event is logged and dropped before any tracker sees it.
        if (!this.afEventSwitch) {
            LogUtils.d("afEventSwitch is false,return");
            return;
        }

        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onAFEvent(eventName, eventValues);
        }
    }

    /**
     * Activity callbacks are forwarded unchanged. Nothing in this class registers for lifecycle
     * callbacks, so the host must call each one at the matching point.
     */
    @Override
    public void onResume(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (DefaultTracker defaultTracker : trackerMap.values()) {
            defaultTracker.onRestart(activity);
        }
    }
}

/*
 * Abstract base for trackers that gives every callback an empty body, so a subclass overrides only
 * the events it reports. TrackerPluginManager loads subclasses by class name and casts them to
 * this type, so every configured tracker class must extend it rather than only implement ITracker.
 * Any callback a subclass leaves alone is silently ignored.
 */
package com.zenvovel.asdk.trackersdk.framework.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class DefaultTracker implements ITracker {

    @Override
    public void onApplicationOnCreate(Application app) {

    }

    @Override
    public void onAttachBaseContext(Context context) {

    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onGameRegistration(EventData eventData) {

    }

    @Override
    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onEnterGame(EventData eventData) {

    }

    @Override
    public void onLevelUp(EventData eventData) {

    }

    @Override
    public void onTutorialCompleted(EventData eventData) {

    }

    @Override
    public void onAchievementUnlock(EventData eventData) {

    }

    @Override
    public void onPayRequest(EventData eventData) {

    }

    @Override
    public void onPaySuccess(EventData eventData) {

    }

    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList) {

    }

    @Override
    public void onResourceChange(EventData eventData) {

    }

    @Override
    public void onEvent(EventData eventData) {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onAFEvent(String eventName, Map<String, Object> eventValues) {

    }

    /**
     * Called once by TrackerPluginManager.setParams, just after construction and before any event,
     * with that tracker's full JSON config entry. If an override throws, the tracker is not
     * registered.
     */
    @Override
    public void setParam(JSONObject jsonObject) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }
}

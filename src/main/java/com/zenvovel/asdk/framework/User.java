/*
 * Singleton entry point for account actions and game-event reporting. Login and logout go to the
 * channel adapter, and user state is read from UserCacheHelper. Game events go to the tracker
 * plugins and then to the adapter for role-info submission.
 */
package com.zenvovel.asdk.framework;

import android.app.Activity;
import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;

import java.util.Map;

public class User {
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();

    private User() {

    }

    private static class UserHolder {
        private static final User instance = new User();
    }

    public static User getInstance() {
        return UserHolder.instance;
    }


    /**
     * Each call also sends a pull_up_sdk custom event to the trackers, right after handing login
     * to the adapter.
     */
    public void login(Activity activity) {
        iAdapterFactory.adtUser().login(activity);
        firePullUpSdkEvent();
    }

    /**
     * Each known event type goes to its own tracker method and skips the generic onEvent. Any
     * other type, such as a custom "shop_open", is sent through onEvent. In every case the event
     * then reaches the adapter's submitRoleInfoByEvent. For example, "role_level_up" reaches
     * onLevelUp and submitRoleInfoByEvent but not onEvent.
     */
    public void fireGameEvent(EventData eventData) {
        if (null == eventData) {
            Log.e("A.Framework", "User#fireGameEvent,eventData is null,return");
            return;
        }
        LogUtils.d("fireGameEvent:" + eventData.getEventType());
        // Stays true only when no case below matches the event type.
        boolean isCustom = true;
        switch (eventData.getEventType()) {
            case "enter_game":
                isCustom = false;
                TrackerPluginManager.getInstance().onEnterGame(eventData);
                break;
            case "game_register":
                isCustom = false;
                TrackerPluginManager.getInstance().onGameRegistration(eventData);
                break;
            case "role_level_up":
                isCustom = false;
                TrackerPluginManager.getInstance().onLevelUp(eventData);
                break;
            case "tutorial_completed":
                isCustom = false;
                TrackerPluginManager.getInstance().onTutorialCompleted(eventData);
                break;
            case "achievement_unlock":
                isCustom = false;
                TrackerPluginManager.getInstance().onAchievementUnlock(eventData);
                break;
            case "resource_change":
                isCustom = false;
                TrackerPluginManager.getInstance().onResourceChange(eventData);
                break;
            case "pay_success":
                isCustom = false;
                TrackerPluginManager.getInstance().onPaySuccess(eventData);
                break;
        }
        if (isCustom) {
            TrackerPluginManager.getInstance().onEvent(eventData);
        }
        iAdapterFactory.adtUser().submitRoleInfoByEvent(eventData);
    }

    public void fireAFEvent(String name, Map<String, Object> values) {
        TrackerPluginManager.getInstance().onAFEvent(name, values);
    }

    /**
     * Both this and isLogin read the UserCacheHelper cache, not the adapter.
     */
    public UserInfo getUserInfo() {
        return UserCacheHelper.getInstance().getUserInfo();
    }

    public boolean isLogin() {
        return UserCacheHelper.getInstance().isLogin();
    }

    public void logout(Activity activity) {
        iAdapterFactory.adtUser().logout(activity);
    }

    private void firePullUpSdkEvent() {
        EventData eventData = new EventData("pull_up_sdk", "pull_up_sdk");
        TrackerPluginManager.getInstance().onEvent(eventData);
    }



}

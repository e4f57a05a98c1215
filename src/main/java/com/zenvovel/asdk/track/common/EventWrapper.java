/*
 * Builds the flat parameter maps sent for each tracking event. Each public method fills an event
 * bean from the caller's info object, with device info for activation and start, uid and username
 * for SDK events, and role data plus event-specific fields for game events. It then hands the bean
 * to mergeUserDefined, which turns it into a map and adds caller-supplied extra parameters without
 * overwriting bean fields. Activation, start and SDK events pass no extras, while game and
 * user-defined events pass the info object's user-defined params. Every method that takes an
 * argument dereferences it, so that argument must be non-null.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.common.ObjectToMapUtils;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.ResourceChange;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.inner.AchievementUnlockEvent;
import com.zenvovel.asdk.track.entity.inner.ActiveEvent;
import com.zenvovel.asdk.track.entity.inner.BaseEvent;
import com.zenvovel.asdk.track.entity.inner.PayEvent;
import com.zenvovel.asdk.track.entity.inner.ResourceChangeEvent;
import com.zenvovel.asdk.track.entity.inner.RoleEvent;
import com.zenvovel.asdk.track.entity.inner.SdkLoginEvent;
import com.zenvovel.asdk.track.entity.inner.SdkRegistrationEvent;
import com.zenvovel.asdk.track.entity.inner.StartEvent;
import com.zenvovel.asdk.track.entity.inner.TutorialCompletedEvent;
import com.zenvovel.asdk.track.entity.sdk.DeviceInfo;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 事件封装类
 * 用于事件中参数的转Map，部分默认值的添加
 */
public class EventWrapper {

    /**
     * 激活事件
     */
    public static Map<String, Object> activeEvent() {
        // Carries only device fields gathered by a fresh DeviceInfo; no user extras apply.
        ActiveEvent activeEvent = new ActiveEvent();
        DeviceInfo deviceInfo = new DeviceInfo();
        activeEvent.mergeDevice(deviceInfo);
        return mergeUserDefined(activeEvent, null);
    }

    /**
     * 启动事件
     */
    public static Map<String, Object> start() {
        StartEvent startEvent = new StartEvent();
        DeviceInfo deviceInfo = new DeviceInfo();
        startEvent.mergeDevice(deviceInfo);
        return mergeUserDefined(startEvent, null);
    }


    /**
     * sdk 注册事件
     */
    public static Map<String, Object> sdkRegistration(SdkInfo sdkInfo) {
        SdkRegistrationEvent sdkRegistrationEvent = new SdkRegistrationEvent();
        // Only uid and username are copied from SdkInfo; no extras are merged for SDK events.
        sdkRegistrationEvent.setUid(sdkInfo.getUid());
        sdkRegistrationEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkRegistrationEvent, null);
    }

    /**
     * sdk 登录事件
     */
    public static Map<String, Object> sdkLogin(SdkInfo sdkInfo) {
        SdkLoginEvent sdkLoginEvent = new SdkLoginEvent();
        sdkLoginEvent.setUid(sdkInfo.getUid());
        sdkLoginEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkLoginEvent, null);
    }


    /**
     * 游戏内角色注册事件
     */
    public static Map<String, Object> gameRegistrationEvent(RoleInfo roleInfo) {
        // The same string serves as event type and event name; userDefined instead takes both from
        // the caller.
        RoleEvent registrationEvent = new RoleEvent("game_registration", "game_registration");
        registrationEvent.mergeRole(roleInfo);
        return mergeUserDefined(registrationEvent, roleInfo.getUserDefinedParams());
    }


    /**
     * 进入游戏事件
     */
    public static Map<String, Object> enterGameEvent(RoleInfo roleInfo) {
        RoleEvent enterGameEvent = new RoleEvent("game_entrance", "game_entrance");
        enterGameEvent.mergeRole(roleInfo);
        return mergeUserDefined(enterGameEvent, roleInfo.getUserDefinedParams());
    }

    /**
     * 角色升级事件
     */
    public static Map<String, Object> levelUp(RoleInfo roleInfo) {
        RoleEvent levelUpEvent = new RoleEvent("game_level_up", "game_level_up");
        levelUpEvent.mergeRole(roleInfo);
        return mergeUserDefined(levelUpEvent, roleInfo.getUserDefinedParams());
    }

    /**
     * 完成新手任务事件
     */
    public static Map<String, Object> tutorialCompleted(TutorialCompleted tutorialCompleted) {
        TutorialCompletedEvent tutorialCompletedEvent = new TutorialCompletedEvent();
        // Role fields come from the nested RoleInfo, then the completion ids are set on top.
        tutorialCompletedEvent.mergeRole(tutorialCompleted.getRoleInfo());
        tutorialCompletedEvent.setG_comp_id(tutorialCompleted.getCompletedId());
        tutorialCompletedEvent.setG_comp_s_id(tutorialCompleted.getCompletedSubId());
        return mergeUserDefined(tutorialCompletedEvent, tutorialCompleted.getUserDefinedParams());
    }


    /**
     * 成就解锁事件
     */
    public static Map<String, Object> achievementUnlock(AchievementUnlocked achievementUnlocked) {
        AchievementUnlockEvent achievementUnlockEvent = new AchievementUnlockEvent();
        achievementUnlockEvent.mergeRole(achievementUnlocked.getRoleInfo());
        achievementUnlockEvent.setG_unlock_id(achievementUnlocked.getUnlockId());
        achievementUnlockEvent.setG_unlock_type(achievementUnlocked.getUnlockType());
        return mergeUserDefined(achievementUnlockEvent, achievementUnlocked.getUserDefinedParams());
    }


    /**
     * 游戏货币充值事件
     */
    public static Map<String, Object> payEvent(PayInfo payInfo) {
        PayEvent payEvent = new PayEvent();
        payEvent.mergeRole(payInfo.getRoleInfo());
        // Role fields are merged before the pay fields, both on the same bean.
        payEvent.mergePay(payInfo);
        return mergeUserDefined(payEvent, payInfo.getUserDefinedParams());
    }

    /**
     * 游戏货币变动事件
     */
    public static Map<String, Object> resourceChange(ResourceChange resourceChange) {
        ResourceChangeEvent resourceChangeEvent = new ResourceChangeEvent();
        resourceChangeEvent.mergeRole(resourceChange.getRoleInfo());
        resourceChangeEvent.mergeChange(resourceChange);
        return mergeUserDefined(resourceChangeEvent, resourceChange.getUserDefinedParams());
    }

    /**
     * 用户自定义事件
     */
    public static Map<String, Object> userDefined(UserDefinedEvent userDefinedEvent) {
        // Type and name come straight from the caller, so any event kind can be sent through the
        // generic RoleEvent shape.
        RoleEvent roleEvent = new RoleEvent(userDefinedEvent.getEventType(), userDefinedEvent.getEventName());
        roleEvent.mergeRole(userDefinedEvent.getRoleInfo());
        return mergeUserDefined(roleEvent, userDefinedEvent.getUserDefinedParams());
    }


    /**
     * Bean fields win over user keys: a user entry is added only when the bean map lacks that key.
     * Example: bean map {a:1} and user map {a:9, b:2} give {a:1, b:2}. A null or empty user map
     * returns the bean map unchanged.
     */
    private static Map<String, Object> mergeUserDefined(BaseEvent baseEvent, Map<String, Object> userParams) {
        // 将对象转换成Map
        Map<String, Object> params = ObjectToMapUtils.beanToMap(baseEvent);
        if (userParams != null && userParams.size() > 0) {
            //存在相同的参数key时，保留系统参数的value
            Map<String, Object> temp = new HashMap<>(userParams);
            Iterator<Map.Entry<String, Object>> iterator = temp.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // containsKey also matches a bean key whose value is null, so such a key still
                // blocks the user value.
                if (!params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }


}

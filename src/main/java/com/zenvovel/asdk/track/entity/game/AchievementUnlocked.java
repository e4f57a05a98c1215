/*
 * Holds an achievement unlock as passed in by the game: the role is fixed at construction, and the
 * id, type and custom params are set afterwards. AchievementUnlockEvent has matching g_unlock_id
 * and g_unlock_type fields.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * Achievement unlocked: id and type.
 */
public class AchievementUnlocked {
    /**
     * Final in practice, since there is no setter; a new object is needed for another role.
     */
    private RoleInfo roleInfo;
    private String unlockId;//成就id
    private String unlockType;//成就类型
    /**
     * Stored by reference; a null value means no custom params.
     */
    private Map<String, Object> userDefinedParams;//用户自定义参数

    /**
     * Only the role is set here; the id and type stay null until their setters are called.
     */
    public AchievementUnlocked(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}

/*
 * Holds a custom event named by the game: the type and name are fixed at construction, while the
 * role and custom params are optional and set afterwards.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A custom event: the game's own type and name, role and params.
 */
public class UserDefinedEvent {
    private String eventType;//事件类型
    private String eventName;//事件名称
    private RoleInfo roleInfo;
    private Map<String, Object> userDefinedParams;//用户自定义参数

    /**
     * Both strings are taken as given, with no check against the built-in event names.
     */
    public UserDefinedEvent(String eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * This may never be called, so readers of getRoleInfo must handle null.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}

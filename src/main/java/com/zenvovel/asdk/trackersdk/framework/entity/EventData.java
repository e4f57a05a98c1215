package com.zenvovel.asdk.trackersdk.framework.entity;

import java.util.Map;

/**
 * A game event handed to the trackers: type (what User.fireGameEvent switches on), name, role and params.
 */
public class EventData {
    private String eventType;//事件类型
    private String eventName;//事件名称
    private RoleInfo roleInfo;//角色信息
    private Map<String, Object> eventParams;//事件参数

    public EventData(String eventType, String eventName) {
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

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }
}

/*
 * Holds a finished tutorial step as described by the game: the role fixed at construction, plus
 * the step id, sub id and custom params set afterwards.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * Tutorial completed: step id and sub id.
 */
public class TutorialCompleted {
    private RoleInfo roleInfo;
    /**
     * A string id, so any format the game uses is accepted without checks.
     */
    private String completedId;//教程id
    /**
     * Optional detail under completedId; it stays null if never set.
     */
    private String completedSubId;//教程子id
    private Map<String, Object> userDefinedParams;//用户自定义参数

    /**
     * Only the role is set; both ids start null.
     */
    public TutorialCompleted(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getCompletedId() {
        return completedId;
    }

    public void setCompletedId(String completedId) {
        this.completedId = completedId;
    }

    public String getCompletedSubId() {
        return completedSubId;
    }

    public void setCompletedSubId(String completedSubId) {
        this.completedSubId = completedSubId;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}

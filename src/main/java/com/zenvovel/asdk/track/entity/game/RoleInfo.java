/*
 * Holds the tracker's view of the current role and user, with numeric fields already parsed.
 * RoleEvent.mergeRole copies every field except userDefinedParams into the event's snake_case
 * fields. Every numeric field is boxed, so a value that was never set stays null instead of
 * reading as 0.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * The tracker's own role info with parsed numbers; built by TrackerInfoUtils, merged into RoleEvent.
 */
public class RoleInfo {
    /**
     * Kept apart from userId; both are sent, as uid and user_id.
     */
    private String uid;//sdk 用户id
    private String userId;
    private String username;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Integer, so a missing level stays null.
     */
    private Integer roleLevel;
    private Integer roleVipLevel;
    /**
     * Long, so large power values fit beyond the int range.
     */
    private Long rolePower;
    /**
     * The four balance fields are Long and copied one to one into the event's balance1 to
     * balance4.
     */
    private Long balance1;
    private Long balance2;
    private Long balance3;
    private Long balance4;
    /**
     * Not copied by mergeRole; it stays on this object only.
     */
    private Map<String, Object> userDefinedParams;//用户自定义参数

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(Integer roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public Long getRolePower() {
        return rolePower;
    }

    public void setRolePower(Long rolePower) {
        this.rolePower = rolePower;
    }

    public Long getBalance1() {
        return balance1;
    }

    public void setBalance1(Long balance1) {
        this.balance1 = balance1;
    }

    public Long getBalance2() {
        return balance2;
    }

    public void setBalance2(Long balance2) {
        this.balance2 = balance2;
    }

    public Long getBalance3() {
        return balance3;
    }

    public void setBalance3(Long balance3) {
        this.balance3 = balance3;
    }

    public Long getBalance4() {
        return balance4;
    }

    public void setBalance4(Long balance4) {
        this.balance4 = balance4;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}

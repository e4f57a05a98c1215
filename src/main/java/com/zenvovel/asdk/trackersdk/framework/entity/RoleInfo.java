/*
 * Holds one game role's server, account, level, balance, guild and creation values as plain
 * Strings, with no parsing or checks. Each field starts null and changes only when a setter runs,
 * so values the game never passes stay null. The accessors are not symmetric: roleGender and
 * createTime can be set but not read here, and balance2 to balance4 and partyName can be read but
 * nothing in this class assigns them.
 */
package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * Role info for the trackers; every value is a String as the game passes it.
 */
public class RoleInfo {
    private String serverId;
    private String serverName;
    private String userId;
    private String userName;
    private String roleId;
    private String roleName;
    private String roleGender;
    /**
     * roleLevel, vipLevel and rolePower are numbers kept as text, so compare them only after
     * parsing: as Strings, "10" sorts before "9".
     */
    private String roleLevel;
    private String vipLevel;
    private String rolePower;
    /**
     * The four balance slots are separate values with no meaning fixed by this class; each is
     * whatever text the game handed over.
     */
    private String balance1;
    private String balance2;
    private String balance3;
    private String balance4;
    private String partyName;
    /**
     * createTime is stored exactly as given, with no date format enforced here.
     */
    private String createTime;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getBalance1() {
        return balance1;
    }

    public void setBalance1(String balance1) {
        this.balance1 = balance1;
    }

    public String getBalance2() {
        return balance2;
    }

    public String getBalance3() {
        return balance3;
    }

    public String getBalance4() {
        return balance4;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

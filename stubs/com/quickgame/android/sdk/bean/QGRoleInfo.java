package com.quickgame.android.sdk.bean;

/**
 * Stand-in for the QuickGame channel SDK's role info bean (only stored and printed).
 */
public class QGRoleInfo {

    private String roleBalance;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String rolePartyName;
    private String vipLevel;
    private String serverName;
    private String serverId;

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return "QGRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", vipLevel=" + vipLevel + ", serverId=" + serverId + ", serverName=" + serverName
                + ", balance=" + roleBalance + ", party=" + rolePartyName + "}";
    }
}

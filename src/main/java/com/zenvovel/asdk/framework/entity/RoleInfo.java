/*
 * Mutable holder for role report parameters: twenty-four String fields, each with a plain getter
 * and setter, plus two text renderings. Callers fill it through the setters, and nothing is
 * validated, defaulted or parsed, so unset fields stay null and numeric values such as levels or
 * balance stay exactly as the caller wrote them. toString gives a one-line form, and string gives
 * a multi-line listing.
 */
package com.zenvovel.asdk.framework.entity;

//角色信息上报参数
public class RoleInfo {

    /**
     * Server and user fields come first; the field order here is the order in which both
     * renderings print them.
     */
    private String serverId;
    private String serverName;
    private String userId;
    private String userName;
    /**
     * Role attributes such as gender, power and level are Strings, so no range or numeric type is
     * enforced, and any meaning is left to the caller.
     */
    private String gameRoleName;
    private String gameRoleId;
    private String gameRoleGender;
    private String gameRolePower;
    private String gameRoleLevel;
    /**
     * The balance is kept as text, so a value like "100.50" is printed back unchanged with its
     * decimals instead of being rounded.
     */
    private String gameBalance;
    /**
     * The creation time is stored as given, with no date parsing or format conversion.
     */
    private String roleCreateTime;
    private String vipLevel;
    /**
     * Party fields, all free text; the id and name are not checked against each other.
     */
    private String partyId;
    private String partyName;
    private String partyRoleId;
    private String partyRoleName;
    private String partyLevel;
    private String partyLeader;
    private String professionId;
    private String profession;
    /**
     * A single String, so any list encoding inside it is the caller's choice and is passed through
     * as is.
     */
    private String friendlist;
    private String intimacy;
    /**
     * Nexus fields are plain Strings like the rest and take part in both renderings.
     */
    private String nexusId;
    private String nexusName;

    /**
     * Each getter returns the stored value directly, which is null if its setter was never called.
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Each setter stores the given reference, null or empty included, and a later call overwrites
     * the earlier value.
     */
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

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleId() {
        return gameRoleId;
    }

    public void setGameRoleId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getPartyLevel() {
        return partyLevel;
    }

    public void setPartyLevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public String getPartyLeader() {
        return partyLeader;
    }

    public void setPartyLeader(String partyLeader) {
        this.partyLeader = partyLeader;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getNexusId() {
        return nexusId;
    }

    public void setNexusId(String nexusId) {
        this.nexusId = nexusId;
    }

    public String getNexusName() {
        return nexusName;
    }

    public void setNexusName(String nexusName) {
        this.nexusName = nexusName;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null', the same as the
     * literal string "null". Example: serverId "s1" with everything else unset gives
     * RoleInfo{serverId='s1', serverName='null', ... nexusName='null'}.
     */
    @Override
    public String toString() {
        return "RoleInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", gameRoleName='" + gameRoleName + '\'' +
                ", gameRoleId='" + gameRoleId + '\'' +
                ", gameRoleGender='" + gameRoleGender + '\'' +
                ", gameRolePower='" + gameRolePower + '\'' +
                ", gameRoleLevel='" + gameRoleLevel + '\'' +
                ", gameBalance='" + gameBalance + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", partyLevel='" + partyLevel + '\'' +
                ", partyLeader='" + partyLeader + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendlist='" + friendlist + '\'' +
                ", intimacy='" + intimacy + '\'' +
                ", nexusId='" + nexusId + '\'' +
                ", nexusName='" + nexusName + '\'' +
                '}';
    }

    /**
     * Prints a header line, then one unquoted name=value pair per line; every line, the last
     * included, ends in a newline. Example: serverId "s1" gives the line "serverId=s1", and unset
     * fields print as "=null".
     */
    public String string() {
        return "角色信息：\n" +
                "serverId=" + serverId + "\n" +
                "serverName=" + serverName + "\n" +
                "userId=" + userId + "\n" +
                "userName=" + userName + "\n" +
                "gameRoleName=" + gameRoleName + "\n" +
                "gameRoleId=" + gameRoleId + "\n" +
                "gameRoleGender=" + gameRoleGender + "\n" +
                "gameRolePower=" + gameRolePower + "\n" +
                "gameRoleLevel=" + gameRoleLevel + "\n" +
                "gameBalance=" + gameBalance + "\n" +
                "roleCreateTime=" + roleCreateTime + "\n" +
                "vipLevel=" + vipLevel + "\n" +
                "partyId=" + partyId + "\n" +
                "partyName=" + partyName + "\n" +
                "partyRoleId=" + partyRoleId + "\n" +
                "partyRoleName=" + partyRoleName + "\n" +
                "partyLevel=" + partyLevel + "\n" +
                "partyLeader=" + partyLeader + "\n" +
                "professionId=" + professionId + "\n" +
                "profession=" + profession + "\n" +
                "friendlist=" + friendlist + "\n" +
                "intimacy=" + intimacy + "\n" +
                "nexusId=" + nexusId + "\n" +
                "nexusName=" + nexusName + "\n"
                ;
    }
}

/*
 * Mutable bean for the login result, holding the app id, the platform user id, and the CP token
 * with its expiry. Nothing is validated, so unset strings are null and unset ints are 0.
 */
package com.zenvovel.asdk.framework.entity;

/**
 * The user handed to the game on login.
 */
public class UserInfo {

    // 游戏ID
    private int appId;

    // 平台用户ID
    private String uId;

    // 颁发给CP的token
    private String cpToken;

    // CP token过期时间
    private int cpTokenExpiresIn;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * The accessors keep the field's lower-case u, giving getuId and setuId.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getCpToken() {
        return cpToken;
    }

    public void setCpToken(String cpToken) {
        this.cpToken = cpToken;
    }

    public void setCpTokenExpiresIn(int cpTokenExpiresIn) {
        this.cpTokenExpiresIn = cpTokenExpiresIn;
    }
}

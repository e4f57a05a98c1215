/*
 * Holds a login reply: the account uid and username, two tokens with their expiry values, register
 * and tester flags, the real-name terms text, the heartbeat interval, a Health object and a
 * free-form extra map. Heartbeat has an st_token field with the same name, and HeartbeatResult
 * reports an interval as well.
 */
package com.zenvovel.asdk.framework.net.entity;

import java.util.Map;

public class LoginResult {

    // 平台ID
    private String uid;

    // 账号名
    private String username;

    // 游戏服务token
    private String st_token;

    // 游戏服务token过期时间
    private int st_token_expires_in;

    // 游戏CP服务token
    private String cp_token;

    // 游戏CP服务token过期时间
    private int cp_token_expires_in;

    // 是否是新账号
    private boolean is_register;

    // 是否是测试账号
    private boolean is_tester;

    // 实名认证协议
    private String real_name_terms;

    // 心跳间隔
    private int heartbeat_interval;

    // 防沉迷
    private Health health;

    // 扩展数据
    private Map<String, Object> extra;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public void setSt_token_expires_in(int st_token_expires_in) {
        this.st_token_expires_in = st_token_expires_in;
    }

    public String getCp_token() {
        return cp_token;
    }

    public void setCp_token(String cp_token) {
        this.cp_token = cp_token;
    }

    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }

    public void setCp_token_expires_in(int cp_token_expires_in) {
        this.cp_token_expires_in = cp_token_expires_in;
    }

    /**
     * Bean naming on is_register yields isIs_register; is_tester follows the same pattern with
     * isIs_tester.
     */
    public boolean isIs_register() {
        return is_register;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }

    public void setReal_name_terms(String real_name_terms) {
        this.real_name_terms = real_name_terms;
    }

    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public void setHeartbeat_interval(int heartbeat_interval) {
        this.heartbeat_interval = heartbeat_interval;
    }

    public boolean isIs_tester() {
        return is_tester;
    }

    public void setIs_tester(boolean is_tester) {
        this.is_tester = is_tester;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health health) {
        this.health = health;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * Prints every field, both tokens included, and hands health and extra to their own toString;
     * a null value prints as null.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", st_token='" + st_token + '\'' +
                ", st_token_expires_in=" + st_token_expires_in +
                ", cp_token='" + cp_token + '\'' +
                ", cp_token_expires_in=" + cp_token_expires_in +
                ", is_register=" + is_register +
                ", is_tester=" + is_tester +
                ", real_name_terms='" + real_name_terms + '\'' +
                ", heartbeat_interval=" + heartbeat_interval +
                ", health=" + health +
                ", extra=" + extra +
                '}';
    }
}

/*
 * Holds a heartbeat reply: the next interval, a Health object and a JSONObject of settings that
 * stays unparsed for callers to read.
 */
package com.zenvovel.asdk.framework.net.entity;

import org.json.JSONObject;

public class HeartbeatResult {

    // 心跳间隔
    private int interval;

    // 防沉迷
    private Health health;

    // 动态配置参数
    private JSONObject setting;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health health) {
        this.health = health;
    }

    public JSONObject getSetting() {
        return setting;
    }

    public void setSetting(JSONObject setting) {
        this.setting = setting;
    }

    /**
     * Prints interval in quotes, for example interval='60'; a null health or setting prints as
     * null.
     */
    @Override
    public String toString() {
        return "HeartbeatResult{" +
                "interval='" + interval + '\'' +
                ", health=" + health +
                ", setting=" + setting +
                '}';
    }
}

/*
 * Carries one heartbeat request: the session token, the device id and a duration count. There is
 * no constructor that fills them, so callers set each field through its setter.
 */
package com.zenvovel.asdk.framework.net.entity;

public class Heartbeat {

    private String st_token;

    private String device_id;

    private int duration;

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Wraps duration in quotes even though it is an int, so a value of 30 prints as duration='30'.
     */
    @Override
    public String toString() {
        return "Heartbeat{" +
                "st_token='" + st_token + '\'' +
                ", device_id='" + device_id + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}

package com.zenvovel.asdk.track.entity.sdk;

/**
 * The SDK account for SDK registration and login events.
 */
public class SdkInfo {
    private String uid;
    private String username;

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
}

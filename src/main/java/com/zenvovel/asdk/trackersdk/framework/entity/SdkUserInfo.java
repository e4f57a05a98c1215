package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * The SDK account handed to the trackers on registration, login and logout.
 */
public class SdkUserInfo {
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

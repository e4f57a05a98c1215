/*
 * Carries a logout request: the session token and uid, read from UserCacheHelper in the
 * constructor.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.utility.UserCacheHelper;

public class LogoutInfo {

    private String st_token;

    private String uid;

    /**
     * Reads the cache once, so build this while the cache still holds the logged-in values; later
     * cache changes do not update an existing instance.
     */
    public LogoutInfo() {
        st_token = UserCacheHelper.getInstance().getSt_token();
        uid = UserCacheHelper.getInstance().getUid();
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "LogoutInfo{" +
                "st_token='" + st_token + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}

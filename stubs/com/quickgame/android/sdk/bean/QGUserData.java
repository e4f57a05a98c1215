package com.quickgame.android.sdk.bean;

/**
 * Stand-in for the QuickGame channel SDK's signed-in user (uid and token); the display uid equals
 * the uid, the open type is "stand-in" and the user is never a guest.
 */
public class QGUserData {

    private final String uid;
    private final String token;

    public QGUserData(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getdisplayUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return "stand-in";
    }

    public boolean isGuest() {
        return false;
    }
}

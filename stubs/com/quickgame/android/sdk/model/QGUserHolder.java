package com.quickgame.android.sdk.model;

/**
 * Stand-in for the QuickGame channel SDK's login state: code 1 = signed in, 3 = failed, with a
 * message.
 */
public class QGUserHolder {

    private final int stateCode;
    private final String msg;

    public QGUserHolder(int stateCode, String msg) {
        this.stateCode = stateCode;
        this.msg = msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getMsg() {
        return msg;
    }
}

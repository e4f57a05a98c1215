package com.zenvovel.asdk.track.entity.inner;

/**
 * The reportInit reply's data: the token for Report-Token.
 */
public class ReportInitResult {
    private String token;

    public String getToken() {
        return token;
    }
}

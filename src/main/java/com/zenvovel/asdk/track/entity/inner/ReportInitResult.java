package com.zenvovel.asdk.track.entity.inner;

/**
 * reportInit 返回的 data：上报用的 token / The reportInit reply's data: the token for Report-Token.
 */
public class ReportInitResult {
    private String token;

    public String getToken() {
        return token;
    }
}

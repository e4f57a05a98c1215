/*
 * Holds the tracking init request: app id, sub app id and app key.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * The reportInit request body.
 */
public class ReportInit {
    /**
     * Both ids are primitive ints, so an unset id is sent as 0.
     */
    private int app_id;
    private int sub_app_id;
    private String app_key;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}

package com.zenvovel.asdk.sdk.quickoversea;

import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;

/**
 * The api/login body: channel uid and token plus the base fields.
 */
public class QuickOverSeaLoginInfo extends BaseLoginInfo {

    // 渠道用户ID
    private String channel_uid;

    // 渠道登录token
    private String channel_token;

    public QuickOverSeaLoginInfo(String uid, String token) {
        this.channel_uid = uid;
        this.channel_token = token;
    }
}

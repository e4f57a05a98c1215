package com.zenvovel.asdk.track.entity.inner;

/**
 * SDK 登录事件 / SDK login event.
 */
public class SdkLoginEvent extends SdkRegistrationEvent {

    public SdkLoginEvent() {
        super("sdk_login", "sdk_login");
    }
}

/*
 * A login event that reuses the registration event's fields but uses sdk_login as its type and
 * name.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * SDK login event.
 */
public class SdkLoginEvent extends SdkRegistrationEvent {

    public SdkLoginEvent() {
        super("sdk_login", "sdk_login");
    }
}

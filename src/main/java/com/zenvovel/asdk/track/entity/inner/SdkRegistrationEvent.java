/*
 * Builds the sdk_registration tracking event, holding an account uid and username; the protected
 * constructor lets a subclass pass its own type and name while still marking the event source as
 * the SDK.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * SDK registration event; SdkLoginEvent reuses its account fields.
 */
public class SdkRegistrationEvent extends BaseEvent {
    private String uid;
    private String username;

    public SdkRegistrationEvent() {
        this("sdk_registration", "sdk_registration");
    }

    protected SdkRegistrationEvent(String eventType, String eventName) {
        super(eventType, eventName);
        setEvent_source(EVENT_SOURCE_SDK);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

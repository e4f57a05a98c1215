package com.zenvovel.asdk.track.entity.inner;

/**
 * Start event; the same device fields as the activation event.
 */
public class StartEvent extends ActiveEvent {

    public StartEvent() {
        super("start", "start");
    }
}

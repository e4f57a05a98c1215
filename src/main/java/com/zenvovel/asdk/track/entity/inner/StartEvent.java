package com.zenvovel.asdk.track.entity.inner;

/**
 * 启动事件，设备字段同激活事件 / Start event; the same device fields as the activation event.
 */
public class StartEvent extends ActiveEvent {

    public StartEvent() {
        super("start", "start");
    }
}

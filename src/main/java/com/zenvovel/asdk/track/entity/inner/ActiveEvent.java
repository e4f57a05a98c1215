/*
 * An activation event, sent with the SDK as its source and carrying app, device and OS fields
 * copied from DeviceInfo. The protected constructor lets subclasses keep these fields under their
 * own event type and name.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.sdk.DeviceInfo;

/**
 * Activation event (once per install) with the device fields; StartEvent reuses them.
 */
public class ActiveEvent extends BaseEvent {
    private String package_name;
    private String sdk_version;
    private String app_version;
    private String mac;
    private String device_id;
    private String device_oaid;
    private String device_brand;
    private String device_mode;
    private String imei1;
    private String imei2;
    private Integer os_platform;
    private String os_version;

    /**
     * Defaults both the type and the name to "active".
     */
    public ActiveEvent() {
        this("active", "active");
    }

    /**
     * Protected so that subclasses can choose their own type and name while inheriting the device
     * fields.
     */
    protected ActiveEvent(String eventType, String eventName) {
        super(eventType, eventName);
        // The source is always set to SDK, even for subclasses.
        setEvent_source(EVENT_SOURCE_SDK);
    }

    /**
     * Overwrites each device field with the DeviceInfo value, nulls included; a null deviceInfo
     * throws NullPointerException.
     */
    public void mergeDevice(DeviceInfo deviceInfo) {
        package_name = deviceInfo.getPackage_name();
        sdk_version = deviceInfo.getSdk_version();
        app_version = deviceInfo.getApp_version();
        mac = deviceInfo.getMac();
        device_id = deviceInfo.getDevice_id();
        device_oaid = deviceInfo.getDevice_oaid();
        device_brand = deviceInfo.getDevice_brand();
        device_mode = deviceInfo.getDevice_mode();
        imei1 = deviceInfo.getImei1();
        imei2 = deviceInfo.getImei2();
        os_platform = deviceInfo.getOs_platform();
        os_version = deviceInfo.getOs_version();
    }
}

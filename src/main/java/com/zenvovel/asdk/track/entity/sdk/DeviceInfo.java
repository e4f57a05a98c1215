/*
 * Takes a one-time snapshot of device and app identity. The constructor reads each of the twelve
 * fields once from the AppMsgHelper singleton, and the getters only return those stored values.
 * The class has no setters, so a value that changes on the device later is seen only by a newly
 * built instance.
 */
package com.zenvovel.asdk.track.entity.sdk;

import com.zenvovel.asdk.core.common.AppMsgHelper;

/**
 * Device and app info, read from AppMsgHelper when constructed (as InitInfo does); install_id and
 * network_type are already in BaseEvent.
 */
public class DeviceInfo {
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
    private int os_platform;
    private String os_version;

    public DeviceInfo() {
        package_name = AppMsgHelper.getInstance().getPackageName();
        // Concatenating with the empty string turns whatever getSdkVersion returns into a String,
        // so this field is text even though the helper's value is not stored as is.
        sdk_version = "" + AppMsgHelper.getInstance().getSdkVersion();
        app_version = AppMsgHelper.getInstance().getAppVersion();
        mac = AppMsgHelper.getInstance().getMac();
        device_id = AppMsgHelper.getInstance().getDeviceId();
        device_oaid = AppMsgHelper.getInstance().getOaid();
        device_brand = AppMsgHelper.getInstance().getDeviceBrand();
        device_mode = AppMsgHelper.getInstance().getDeviceMode();
        imei1 = AppMsgHelper.getInstance().getImei1();
        imei2 = AppMsgHelper.getInstance().getImei2();
        // os_platform is a primitive int, so unlike the String fields it can never read null; an
        // instance that is never filled would read 0.
        os_platform = AppMsgHelper.getInstance().getOsPlatform();
        os_version = AppMsgHelper.getInstance().getOsVersion();
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getMac() {
        return mac;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_oaid() {
        return device_oaid;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public int getOs_platform() {
        return os_platform;
    }

    public String getOs_version() {
        return os_version;
    }
}

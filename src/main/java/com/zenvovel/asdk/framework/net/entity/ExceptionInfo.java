/*
 * Captures an error report: the caller supplies a message and trace, and the constructor adds a
 * snapshot of app and device details read from AppMsgHelper and AppConfig. Every field is filled
 * when the object is built, so the report reflects the state at that moment rather than when it is
 * later sent. Each field also has a setter, so callers can adjust values after construction.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.utility.AppConfig;

public class ExceptionInfo {

    // 设备和应用信息

    private String install_id;

    /**
     * Channel number from AppConfig; this class names it channel_id, while InitInfo and
     * BaseLoginInfo name the same value channel.
     */
    private int channel_id;

    private int app_id;

    private int sub_app_id;

    private String package_name;

    private String sdk_version;

    /**
     * Filled from getVersionName, whereas InitInfo fills its own app_version from getAppVersion.
     */
    private String app_version;

    private int os_platform;

    private String os_version;

    private String mac;

    private String device_id;

    private String device_oaid;

    private String device_brand;

    private String device_mode;

    private String imei1;

    private String imei2;

    /**
     * Kept as the int that AppMsgHelper.getTablet returns, not as a boolean.
     */
    private int tablet;

    private int network_type;

    private String network_operator;


    // 异常信息
    private String message;
    private String trace;

    private long time;                  // 异常时间,单位：秒

    /**
     * Only channel_id, app_id and sub_app_id come from AppConfig; every other device and app field
     * comes from AppMsgHelper. Message and trace are stored as given, null included. Build this
     * after both helpers hold their values, or the report carries whatever they return at that
     * point.
     */
    public ExceptionInfo(String message, String trace) {

        install_id = AppMsgHelper.getInstance().getInstallId();
        channel_id = AppConfig.getInstance().getChannel();
        app_id = AppConfig.getInstance().getAppId();
        sub_app_id = AppConfig.getInstance().getSubAppId();
        package_name = AppMsgHelper.getInstance().getPackageName();
        // Concatenating with an empty string turns whatever getSdkVersion returns into text, so a
        // value of 210 becomes "210".
        sdk_version = "" + AppMsgHelper.getInstance().getSdkVersion();
        app_version = AppMsgHelper.getInstance().getVersionName();
        os_platform = AppMsgHelper.getInstance().getOsPlatform();
        os_version = AppMsgHelper.getInstance().getOsVersion();
        mac = AppMsgHelper.getInstance().getMac();
        device_id = AppMsgHelper.getInstance().getDeviceId();
        device_oaid = AppMsgHelper.getInstance().getOaid();
        device_brand = AppMsgHelper.getInstance().getDeviceBrand();
        device_mode = AppMsgHelper.getInstance().getDeviceMode();
        imei1 = AppMsgHelper.getInstance().getImei1();
        imei2 = AppMsgHelper.getInstance().getImei2();
        tablet = AppMsgHelper.getInstance().getTablet();
        network_type = AppMsgHelper.getInstance().getNetworkType();
        network_operator = AppMsgHelper.getInstance().getNetworkOperator();
        this.message = message;
        this.trace = trace;
        // Integer division truncates milliseconds to whole seconds: 1234567 ms gives 1234 s, and
        // the 567 ms remainder is dropped.
        time = System.currentTimeMillis() / 1000;
    }

    public String getInstall_id() {
        return install_id;
    }

    public void setInstall_id(String install_id) {
        this.install_id = install_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(int os_platform) {
        this.os_platform = os_platform;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_oaid() {
        return device_oaid;
    }

    public void setDevice_oaid(String device_oaid) {
        this.device_oaid = device_oaid;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public int getTablet() {
        return tablet;
    }

    public void setTablet(int tablet) {
        this.tablet = tablet;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    public String getNetwork_operator() {
        return network_operator;
    }

    public void setNetwork_operator(String network_operator) {
        this.network_operator = network_operator;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

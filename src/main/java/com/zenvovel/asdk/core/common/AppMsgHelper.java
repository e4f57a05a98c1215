/*
 * Collects device and app details for the SDK through one lazily created singleton. init must run
 * first: it stores a context, loads or creates the install id and device id through SpUtils, and
 * reads the IMEIs. The id and IMEI getters return those cached fields, while the other getters
 * query the platform on each call. Getters that need the context catch failures or check for null,
 * so calls made before init give empty strings or 0 instead of throwing. getOaid returns whatever
 * MiitHelper holds, so it stays empty until MiitHelper.init has run.
 */
package com.zenvovel.asdk.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.sp.SpUtils;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Device and app info. The install id and device id are made once and kept in SharedPreferences;
 * values the platform does not give are empty strings.
 */
public class AppMsgHelper {

    private static final String SDK_VERSION = "1.0.0";
    private static final String KEY_INSTALL_ID = "zenvovel_install_id";
    private static final String KEY_DEVICE_ID = "zenvovel_device_id";
    /** os_platform: 1 = Android */
    private static final int OS_PLATFORM_ANDROID = 1;
    /** network_type: 0 none, 1 wifi, 2 mobile, 3 other */
    private static final int NET_NONE = 0, NET_WIFI = 1, NET_MOBILE = 2, NET_OTHER = 3;

    /**
     * Application context when the given one has it, else the given context itself; null until
     * init, which several getters check.
     */
    private Context context;
    private String installId = "";
    private String deviceId = "";
    private String imei1 = "";
    private String imei2 = "";

    private AppMsgHelper() {
    }

    private static class AppMsgHelperHolder {
        private static final AppMsgHelper instance = new AppMsgHelper();
    }

    public static AppMsgHelper getInstance() {
        return AppMsgHelperHolder.instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Created as a random UUID with dashes on the first init and read back from
        // SharedPreferences afterwards, so it lasts until app data is cleared.
        installId = (String) SpUtils.get(this.context, KEY_INSTALL_ID, "");
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            SpUtils.put(this.context, KEY_INSTALL_ID, installId);
        }
        // Prefers the Android ID and falls back to a UUID with its 4 dashes removed (36 - 4 = 32
        // hex chars) only when that is empty; once stored it is reused even if the Android ID
        // later changes.
        deviceId = (String) SpUtils.get(this.context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            SpUtils.put(this.context, KEY_DEVICE_ID, deviceId);
        }
        // IMEIs are not persisted: they are read again on each init and stay empty while the phone
        // permission is missing.
        readImei();
    }

    /** Re-reads the IMEIs once the permission is granted */
    public void onPermissionReadPhoneStateGranted() {
        // The host must call this after the grant, because an init that ran without the permission
        // left the IMEIs empty.
        readImei();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void readImei() {
        // getImei(int) needs API 26, hence the O check; returning early here keeps whatever values
        // were read before.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Slots 0 and 1; null from a slot becomes empty. If slot 0 throws, slot 1 is not read
            // and both keep their old values.
            imei1 = nonNull(tm.getImei(0));
            imei2 = nonNull(tm.getImei(1));
        } catch (Exception e) {
            // not readable by ordinary apps since Android 10
            LogUtils.e("readImei fail:" + e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public String getInstallId() {
        return installId;
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return nonNull(info.versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public String getMac() {
        try {
            // Only the wlan0 interface is read; no interface or no hardware address gives an empty
            // string.
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lower-case hex digits, with colons only between bytes,
                // e.g. {0x0a, 0x1b} gives 0a:1b.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return MiitHelper.getInstance().getOaid();
    }

    public String getDeviceBrand() {
        return nonNull(Build.BRAND);
    }

    public String getDeviceMode() {
        return nonNull(Build.MODEL);
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public int getOsPlatform() {
        return OS_PLATFORM_ANDROID;
    }

    public String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public int getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, reports 0; any exception, including
            // one from a null context, reports 0 as well.
            if (info == null || !info.isConnected()) {
                return NET_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            // Connected types other than wifi and mobile, such as ethernet, report 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? NET_MOBILE : NET_OTHER;
        } catch (Exception e) {
            return NET_NONE;
        }
    }

    /** 1 = tablet (large screen or bigger), 0 = phone */
    public int getTablet() {
        if (context == null) {
            return 0;
        }
        // Keeps only the size bits of screenLayout, so large and xlarge count as tablet and small,
        // normal or undefined as phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    /** Network operator code */
    public String getNetworkOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator or any failure gives an empty string.
            return nonNull(tm.getNetworkOperator());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        try {
            // init uses this as the first choice for the device id; before init the null context
            // throws here and the result is empty.
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }
}

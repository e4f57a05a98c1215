package com.zenvovel.asdk.core.jni;

/**
 * Stand-in for the SDK's native library (ZenvovelJniUtil), which hides the real server base URLs
 * and RSA public key. It holds none of those values and decodes nothing: each getter returns a
 * setting (Java system property) that the stand-in game server (gameserver.GameServer.startOnce)
 * sets to point at this machine: zenvovel.framework.url, zenvovel.tracker.url (both end in "/")
 * and zenvovel.rsa.public.key (Base64 X.509).
 */
public class ZenvovelJniUtil {

    public static String getFrameworkBaseUrl() {
        return System.getProperty("zenvovel.framework.url");
    }

    public static String getOverseaFrameworkBaseUrl() {
        return System.getProperty("zenvovel.framework.url");
    }

    public static String getFrameworkDebugBaseUrl() {
        return System.getProperty("zenvovel.framework.url");
    }

    public static String getTrackerBaseUrl() {
        return System.getProperty("zenvovel.tracker.url");
    }

    public static String getOverseaTrackerBaseUrl() {
        return System.getProperty("zenvovel.tracker.url");
    }

    public static String getTrackerDebugBaseUrl() {
        return System.getProperty("zenvovel.tracker.url");
    }

    public static String getRsaPublicKey() {
        return System.getProperty("zenvovel.rsa.public.key");
    }
}

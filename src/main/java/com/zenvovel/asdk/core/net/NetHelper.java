/*
 * Process-wide holder of network settings: the Accept header value, a printable-ASCII User-Agent,
 * and the framework and tracker base URLs. Each getter works its value out on first use and caches
 * it in a field, choosing a variant by the debug and oversea flags as they stand at that moment.
 * So init and setOversea must run before the first getter call, because changing either flag later
 * does not touch values already cached.
 */
package com.zenvovel.asdk.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

public class NetHelper {

    private static final String HEADER_ACCEPT_VALUE_VND = "application/vnd.sdkstage.v1+json";
    private static final String HEADER_ACCEPT_VALUE_PRS = "application/prs.sdkstage.v1+json";

    private Context appContext;
    private String frameworkBaseUrl;
    private String trackerBaseUrl;
    private boolean debug;
    private String userAgent;
    private String accept;
    private boolean oversea = false;

    /**
     * Private, so the only instance is the one NetHelperHolder creates.
     */
    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    public void init(Context context, boolean debug) {
        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        this.debug = debug;
    }

    /**
     * Leaves debug as it was, so it stays false unless the two-argument init set it earlier.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    public String getAccept() {
        // Nothing else assigns accept, so it is fixed on the first call: debug true gives the prs
        // value, otherwise the vnd value.
        if (TextUtils.isEmpty(accept)) {
            accept = debug ? HEADER_ACCEPT_VALUE_PRS : HEADER_ACCEPT_VALUE_VND;
        }
        return accept;
    }

    public String getUserAgent() {
        // An empty result is not cached: the method returns "" and the lookup runs again on the
        // next call.
        if (TextUtils.isEmpty(userAgent)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Any exception from the WebView lookup falls back to the JVM http.agent
                    // property.
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }

            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }

            StringBuffer sb = new StringBuffer();
            // 遍历字符串中的所有字符，找出非可打印ASCII字符
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    // 可打印ASCII字符，直接输出
                    sb.append(c);
                } else {
                    // 其他字符，转化成unicode格式输出
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            this.userAgent = sb.toString();
        }
        return userAgent;
    }

    public String getFrameworkBaseUrl() {
        if (TextUtils.isEmpty(frameworkBaseUrl)) {
            // debug wins over oversea, so oversea only matters for non-debug builds.
            if (debug) {
                frameworkBaseUrl = ZenvovelJniUtil.getFrameworkDebugBaseUrl();
            } else {
                if (oversea) {
                    frameworkBaseUrl = ZenvovelJniUtil.getOverseaFrameworkBaseUrl();
                } else {
                    frameworkBaseUrl = ZenvovelJniUtil.getFrameworkBaseUrl();
                }
            }
        }
        return frameworkBaseUrl;
    }

    public String getTrackerBaseUrl() {
        if (TextUtils.isEmpty(trackerBaseUrl)) {
            if (debug) {
                trackerBaseUrl = ZenvovelJniUtil.getTrackerDebugBaseUrl();
            } else {
                if (oversea) {
                    trackerBaseUrl = ZenvovelJniUtil.getOverseaTrackerBaseUrl();
                } else {
                    trackerBaseUrl = ZenvovelJniUtil.getTrackerBaseUrl();
                }
            }
        }
        return trackerBaseUrl;
    }

    /**
     * Overrides the cached tracker URL; passing null or "" makes the next getTrackerBaseUrl
     * compute it again from the flags.
     */
    public void setTrackerBaseUrl(String trackerBaseUrl) {
        this.trackerBaseUrl = trackerBaseUrl;
    }

    /**
     * Holder idiom: the JVM creates the instance once, lazily, when getInstance first touches this
     * class, and class initialization keeps that single creation thread-safe.
     */
    private static class NetHelperHolder {
        private final static NetHelper instance = new NetHelper();
    }
}

package com.zenvovel.asdk.core.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Core logging, separate from the plugins LogUtils with its own debug flag. Tags name the calling
 * class, method and line.
 */
public class LogUtils {

    public static String customTagPrefix = "ASDK.CORE";

    private static boolean isDebug = true;

    private LogUtils() {
    }

    public static void isDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    private static String generateTag() {
        // frame 2 is the caller of the logging method
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = caller.getClassName();
        tag = tag.substring(tag.lastIndexOf(".") + 1);
        tag = String.format("%s.%s(L:%d)", tag, caller.getMethodName(), caller.getLineNumber());
        return TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
    }

    public static void d(String content) {
        if (!isDebug) return;
        Log.d(generateTag(), content);
    }

    public static void e(String content) {
        if (!isDebug) return;
        Log.e(generateTag(), content);
    }

    public static void e(String content, Throwable tr) {
        if (!isDebug) return;
        Log.e(generateTag(), content, tr);
    }

    public static void i(String content) {
        if (!isDebug) return;
        Log.i(generateTag(), content);
    }

    public static void w(String content) {
        if (!isDebug) return;
        Log.w(generateTag(), content);
    }
}

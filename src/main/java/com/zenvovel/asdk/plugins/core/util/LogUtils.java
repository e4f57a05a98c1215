/*
 * Writes Android log messages only while a static debug flag is on, tagging each with the calling
 * class's simple name, method and line number, plus an optional prefix. Every level method checks
 * the flag first and only then builds the tag from the stack, so turning the flag off also skips
 * the stack walk.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * Public and mutable; a null or empty value drops both the prefix and its colon from the tag.
     */
    public static String customTagPrefix = "ASDK.PLUGINS";

    /**
     * Starts true, so output is on until isDebug(false) is called.
     */
    private static boolean isDebug = true;

    private LogUtils() {
    }


    public static void isDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    private static String generateTag() {
        // Index 0 is generateTag, 1 is the level method such as d, and 2 is whoever called that.
        // Reaching generateTag through any extra helper would shift this and tag the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];  //getStackTrace()[2]这个2是个关键
        String tag = caller.getClassName();  //获取调用处类名
        tag = tag.substring(tag.lastIndexOf(".") + 1);  //获取类名中最后一个.后的类名
        String callerMethodName = caller.getMethodName();  //获取调用处方法名
        tag = String.format("%s.%s(L:%d)", tag, callerMethodName, caller.getLineNumber());  //将调用处方法名拼接到Tag中,同时拼接调用处代码行号
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;  //带上自定义的前缀
        return tag;
    }

    public static void d(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.d(tag, content);
    }

    public static void d(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.d(tag, content, tr);
    }

    public static void e(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.e(tag, content);
    }

    public static void e(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.e(tag, content, tr);
    }

    public static void i(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.i(tag, content);
    }

    public static void i(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.i(tag, content, tr);
    }

    public static void v(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.v(tag, content);
    }

    public static void v(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.v(tag, content, tr);
    }

    public static void w(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.w(tag, content);
    }

    public static void w(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.w(tag, content, tr);
    }

    public static void w(Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.w(tag, tr);
    }

    public static void wtf(String content) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.wtf(tag, content);
    }

    public static void wtf(String content, Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.wtf(tag, content, tr);
    }

    public static void wtf(Throwable tr) {
        if(!isDebug)return;
        String tag = generateTag();

        Log.wtf(tag, tr);
    }
}

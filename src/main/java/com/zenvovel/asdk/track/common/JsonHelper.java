/*
 * Keeps one Gson instance for all tracking code; Gson is thread-safe, so every caller can share
 * it.
 */
package com.zenvovel.asdk.track.common;

import com.google.gson.Gson;

/**
 * 统计模块共用的 Gson。
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

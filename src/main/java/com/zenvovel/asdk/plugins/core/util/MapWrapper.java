/*
 * Reads typed values out of a String-to-Object map, turning any cast or lookup failure into a log
 * entry and a fallback value. Object getters fall back to null and primitive getters to -1, so
 * callers cannot tell a stored -1 from a failure.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.util.Log;

import java.util.Map;

public class MapWrapper {
    private static final String TAG = "";

    public static String getStr(String key, Map<String, Object> map) {
        String ret = null;
        try {
            // A missing key yields null with no log. A non-String value throws ClassCastException,
            // which is caught.
            ret = (String) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }

    public static Integer getInteger(String key, Map<String, Object> map) {
        Integer ret = null;
        try {
            ret = (Integer) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }

    public static int getInt(String key, Map<String, Object> map) {
        int ret = -1;
        try {
            // Casting Object to int goes through Integer. A missing key therefore throws
            // NullPointerException and a Long value throws ClassCastException, and both end in -1.
            ret = (int) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }


    public static double getDouble(String key, Map<String, Object> map) {
        double ret = -1;
        try {
            // Only a stored Double works; an Integer 5 fails the cast and returns -1 rather than
            // 5.0.
            ret = (double) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }

    public static Double getDoubleObject(String key, Map<String, Object> map) {
        Double ret = null;
        try {
            ret = (Double) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }


    public static long getLong(String key, Map<String, Object> map) {
        long ret = -1;
        try {
            ret = (long) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }

    public static Long getLongObject(String key, Map<String, Object> map) {
        Long ret = null;
        try {
            ret = (Long) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }

    public static Map<String, Object> getMap(String key, Map<String, Object> map) {
        Map<String, Object> ret = null;
        try {
            // The cast is unchecked, so any Map passes here whatever its key and value types.
            ret = (Map<String, Object>) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return ret;
    }


}

/*
 * Parses strings into numbers without throwing. Null or empty input returns a default silently,
 * and unparsable input is logged and returns the same default. Primitive variants default to 0 and
 * object variants to null, so only the object variants let a caller tell a failure from a real
 * zero.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.text.TextUtils;
import android.util.Log;

public class NumberUtil {
    private static final String TAG = "NumberUtil";

    public static double parseDouble(String doubleStr) {
        // TextUtils.isEmpty treats null and the empty string alike, so both return 0 without a log
        // entry.
        if (TextUtils.isEmpty(doubleStr))
            return 0;
        try {
            return Double.parseDouble(doubleStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public static Double parseDoubleObject(String doubleStr) {
        if (TextUtils.isEmpty(doubleStr))
            return null;
        try {
            return Double.parseDouble(doubleStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public static int parseInteger(String intStr) {
        if (TextUtils.isEmpty(intStr))
            return 0;
        try {
            // Input outside int range fails too: "3000000000" throws NumberFormatException and
            // yields 0, as does a decimal such as "3.5".
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public static Integer parseIntegerObject(String intStr) {
        if (TextUtils.isEmpty(intStr))
            return null;
        try {
            return Integer.parseInt(intStr);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public static float parseFloat(String floatStr) {
        if (TextUtils.isEmpty(floatStr))
            return 0;
        try {
            // Float.parseFloat accepts forms like "1e3" and trims surrounding spaces, while the
            // Integer and Long parsers reject spaces.
            return Float.parseFloat(floatStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public static Float parseFloatObject(String floatStr) {
        if (TextUtils.isEmpty(floatStr))
            return null;
        try {
            return Float.parseFloat(floatStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public static final long parseLong(String longStr) {
        if (TextUtils.isEmpty(longStr))
            return 0;
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public static final Long parseLongObject(String longStr) {
        if (TextUtils.isEmpty(longStr))
            return null;
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }


}

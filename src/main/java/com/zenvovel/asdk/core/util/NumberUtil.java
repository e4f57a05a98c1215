/*
 * Lenient string-to-number parsing: each primitive variant returns 0 and each boxed variant
 * returns null when the input is null, empty or unparsable, logging the exception instead of
 * throwing it. A primitive result cannot tell "0" apart from bad input; the boxed result can.
 */
package com.zenvovel.asdk.core.util;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

public class NumberUtil {

    public static double parseDouble(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0D;
        }
        try {
            // Double.parseDouble trims surrounding whitespace, so " 42 " gives 42.0, while the
            // integer parsers reject that input.
            return Double.parseDouble(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return 0D;
    }

    public static Double parseDoubleObject(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

    public static int parseInteger(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            // Fractions and out-of-range values fail here: "12.5" and "3000000000" both give 0,
            // though parseLong accepts the second.
            return Integer.parseInt(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return 0;
    }

    /**
     * Same rules as parseInteger, but failure gives null, so callers can tell a missing value from
     * a real 0.
     */
    public static Integer parseIntegerObject(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

    public static float parseFloat(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0f;
        }
        try {
            // Float overflow does not throw: "1e40" returns Infinity, not 0.
            return Float.parseFloat(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return 0F;
    }

    public static Float parseFloatObject(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

    public static final long parseLong(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            // Accepts the full long range, so "3000000000" parses here but not in parseInteger.
            return Long.parseLong(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return 0;
    }

    public static final Long parseLongObject(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

}

package com.zenvovel.asdk.core.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Seconds to date text for file names: no / or :, and in UTC so text order is time order.
 */
public class DateUtil {

    private DateUtil() {
    }

    public static String timestampToDate(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}

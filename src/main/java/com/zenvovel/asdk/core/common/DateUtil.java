package com.zenvovel.asdk.core.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间戳（秒）转日期文本，用于文件名：无 / 和 :，按文本排序即按时间排序（UTC）。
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

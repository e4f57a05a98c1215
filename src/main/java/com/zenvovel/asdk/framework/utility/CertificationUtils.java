/*
 * Checks real-name input before it is sent: a name made of Chinese characters, optionally joined
 * by a middle dot, and an 18-character resident ID. The ID check runs in three stages that each
 * can reject: the pattern, the embedded birth date, and the weighted check character. Each method
 * returns false on null instead of throwing.
 */
package com.zenvovel.asdk.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 实名认证输入校验：中文姓名与18位居民身份证号（含出生日期和校验码）。
 */
public class CertificationUtils {

    // 2-20个汉字，少数民族姓名可含间隔点“·”
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");

    // 6位地区码（首位非0）+ 8位出生日期 + 3位顺序码 + 校验码
    private static final Pattern ID = Pattern.compile("^[1-9]\\d{5}(\\d{8})\\d{3}[0-9Xx]$");

    /**
     * Weight for each of the first 17 ID digits, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum mod 11; for example, a remainder of 2 requires 'X' as the last
     * character.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isLegalName(String name) {
        // The length limits count every character, including the separator dot.
        return name != null && name.length() >= 2 && name.length() <= 20 && NAME.matcher(name).matches();
    }

    public static boolean isLegalId(String id) {
        if (id == null || !ID.matcher(id).matches()) {
            return false;
        }
        // 出生日期须为真实日期，且不早于1900年、不晚于今天
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as the 30th of February, which lenient mode would roll
        // over into March.
        format.setLenient(false);
        try {
            // Characters 6 to 13 hold the birth date as yyyyMMdd; the pattern has already made
            // them digits.
            Date birth = format.parse(id.substring(6, 14));
            // Today's date passes, because midnight today is not after the current time.
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        // 校验码：前17位加权求和模11
        int sum = 0;
        // Because the pattern guarantees that the first 17 characters are digits, subtracting '0'
        // yields 0 to 9.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a lowercase x match 'X'.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}

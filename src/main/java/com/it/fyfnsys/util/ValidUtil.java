/*
 * Validates strings with whole-string regular expressions; a null input returns false.
 */
package com.it.fyfnsys.util;

/**
 * 校验工具类
 */
public class ValidUtil {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        // matches() must cover the entire string, so "12345678901" passes while the same digits
        // with spaces, a plus sign or a twelfth digit fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 是否全是数字
     */
    public static boolean isNumeric(String str) {
        // One or more ASCII digits only, so an empty string, "-1" or "1.5" all return false.
        return str != null && str.matches("\\d+");
    }
}

/*
 * Null-safe emptiness checks: a String is empty when null or of length zero, so "  " counts as not
 * empty; a List counts as not empty only when it is non-null with size above zero.
 */
package com.it.fyfnsys.util;

import java.util.List;

/**
 * 判空工具类
 */
public class EmptyUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}

/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.StringUtils (string checks).
 */
package com.linecorp.kuru.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}

/*
 * Checks that a string is non-null and has at least one character.
 */
package com.android.gemstone.sdk.online.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}

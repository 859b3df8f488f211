// Stand-in for the legacy Fyber SDK's StringUtils (ad SDK, not in the tree): called members only.
package com.fyber.utils;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}

package com.free.base.helper.util;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }
}

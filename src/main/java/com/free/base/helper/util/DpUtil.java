package com.free.base.helper.util;

/** Same as {@link DensityUtil#dp2px(float)}. */
public final class DpUtil {

    private DpUtil() {
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}

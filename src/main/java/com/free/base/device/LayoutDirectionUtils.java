/*
 * Reports whether the default locale lays text out right to left, always false below API 17.
 */
package com.free.base.device;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LayoutDirectionUtils {

    public static boolean isRtlLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

}

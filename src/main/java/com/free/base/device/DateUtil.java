/*
 * Decides whether a stored time belongs to an earlier local day.
 */
package com.free.base.device;

import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /** True when the time is before the start of today (local time): a daily count has expired. */
    public static boolean isExpired(long timestamp) {
        // Midnight comes from the default time zone, so 23:59 yesterday is expired and 00:00 today
        // is not.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return timestamp < today.getTimeInMillis();
    }
}

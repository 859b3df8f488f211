package com.free.base.device;

import java.util.Calendar;

public class DateUtil {

    /**
     * True when the time lies before today's local midnight.
     */
    public static boolean isExpired(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return timestamp < calendar.getTimeInMillis();
    }
}

/*
 * Returns a calendar whose fields read as the current wall-clock time in the given zone. It does
 * this by shifting the instant by that zone's offset minus the default zone's offset.
 */
package com.free.base.device;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtils {
    public static Calendar getCalendarInZone(String zoneId) {
        Calendar calendar = Calendar.getInstance();
        if(!TextUtils.isEmpty(zoneId)) {
            TimeZone timeZone = TimeZone.getTimeZone(zoneId);
            int srcOffset = TimeZone.getDefault().getOffset(calendar.getTimeInMillis());
            int desOffset = timeZone.getOffset(calendar.getTimeInMillis());
            calendar.setTimeInMillis((calendar.getTimeInMillis() - srcOffset) + desOffset);
        }
        return calendar;
    }
}

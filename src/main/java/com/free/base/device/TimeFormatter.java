/*
 * Turns durations and timestamps into short display strings. formatDuration gives clock-style
 * text. formatTimeAgo picks a relative or absolute form by age, using localized templates for
 * recent times and local midnight from getStartOfDayMillis to tell today from yesterday.
 */
package com.free.base.device;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.free.base.R;
import com.free.base.helper.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    private static long getStartOfDayMillis() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    
    public static String formatDuration(long durationInSeconds) {
        // For example, 3725 seconds gives "01:02:05" and 125 gives "02:05". Hours wrap at 99, so
        // 99 hours shows as "00".
        if (durationInSeconds >= 60 * 60L) // 1 hour or more
            return String.format(Locale.US, "%02d:%02d:%02d", 
                    TimeUnit.SECONDS.toHours(durationInSeconds) % 99,
                    TimeUnit.SECONDS.toMinutes(durationInSeconds) % TimeUnit.HOURS.toMinutes(1),
                    durationInSeconds % TimeUnit.MINUTES.toSeconds(1));
        
        else
            return String.format(Locale.US, "%02d:%02d", 
                    TimeUnit.SECONDS.toMinutes(durationInSeconds) % TimeUnit.HOURS.toMinutes(1),
                    durationInSeconds % TimeUnit.MINUTES.toSeconds(1));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeAgo(long timestamp) {

        Resources resources = Utils.getApp().getResources();
        long timeDiff = System.currentTimeMillis() - timestamp;

        // A future timestamp falls back to the full %tc date-time form.
        if(timeDiff < 0) return String.format("%tc", timestamp);//Time travels into the future

        if(timeDiff < 1 * DateUtils.SECOND_IN_MILLIS) return resources.getString(R.string.time_just_now);

        if(timeDiff < 1 * DateUtils.MINUTE_IN_MILLIS) {
            return String.format(Locale.getDefault(), resources.getString(R.string.time_seconds_ago), timeDiff / DateUtils.SECOND_IN_MILLIS);
        }

        // These age checks run before the day checks. So at 00:10, a time from 23:50 the night
        // before reads as 20 minutes ago, not yesterday. Minutes truncate, so 90 seconds shows as
        // 1.
        if(timeDiff < 60 * DateUtils.MINUTE_IN_MILLIS) {
            return String.format(Locale.getDefault(), resources.getString(R.string.time_mins_ago), timeDiff / DateUtils.MINUTE_IN_MILLIS);
        }

        long startOfDay = getStartOfDayMillis();

        if(timestamp >= startOfDay) {
            return String.format(resources.getString(R.string.time_today), timestamp);
        }

        // Yesterday covers the 24 hours before today's local midnight.
        if(timestamp >= startOfDay - DateUtils.DAY_IN_MILLIS) {
            return String.format(resources.getString(R.string.time_yesterday), timestamp);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Older times show month-day within the current year, or year-month-day otherwise.
        if (Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd").format(new Date(timestamp));
        } else {
            return String.format("%tF", timestamp);
        }
    }
}

package com.free.base.helper.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time spans in whole units (unit given in milliseconds) and date texts. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** |a - b| in whole units of unitMillis. */
    public static long getTimeSpan(long a, long b, int unitMillis) {
        return Math.abs(a - b) / unitMillis;
    }

    public static long elapsedSince(long now, long start, int unitMillis) {
        return getTimeSpan(now, start, unitMillis);
    }

    /** Whole units between the given time and now. */
    public static long getTimeSpanByNow(long millis, int unitMillis) {
        return getTimeSpan(System.currentTimeMillis(), millis, unitMillis);
    }

    public static long getTimeSpanToNow(long millis, int unitMillis) {
        return getTimeSpanByNow(millis, unitMillis);
    }

    public static long getElapsedTime(long millis, int unitMillis) {
        return getTimeSpanByNow(millis, unitMillis);
    }

    public static long elapsedUnits(long millis, int unitMillis) {
        return getTimeSpanByNow(millis, unitMillis);
    }

    /** "yyyy-MM-dd HH:mm:ss" in the local zone. */
    public static String millisToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return millisToString(millis);
    }

    /** "yyyy-MM-dd HH:mm" in the local zone. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** True when the time falls on today's local date. */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}

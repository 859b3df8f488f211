/*
 * Checks TimeFormatter's two formats. formatDuration turns whole seconds into mm:ss and adds an
 * hh: field once the count reaches an hour. formatTimeAgo turns an epoch time into text in the
 * coarsest unit that fits: seconds, minutes, yesterday with a clock time, or a date. Expected
 * texts are the English strings and use the default calendar and time zone.
 */
package com.free.base.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.format.DateUtils;

import org.robolectric.RuntimeEnvironment;

import com.free.base.helper.util.Utils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeFormatterTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void durationsShowMinutesAndSecondsThenHours() {
        assertEquals("00:00", TimeFormatter.formatDuration(0));
        // 125 s is 2 min 5 s, giving 02:05. 3599 s still fits mm:ss, while 3725 s is 1 h 2 min 5 s
        // and gains the hour field.
        assertEquals("02:05", TimeFormatter.formatDuration(125));
        assertEquals("59:59", TimeFormatter.formatDuration(3599));
        assertEquals("01:02:05", TimeFormatter.formatDuration(3725));
    }

    @Test
    public void timeAgoPicksTheCoarsestFittingUnit() {
        long now = System.currentTimeMillis();
        assertEquals("Just now", TimeFormatter.formatTimeAgo(now));
        // The extra 200 ms puts each time just past the whole 30 s and 5 min marks.
        assertEquals("30 s ago", TimeFormatter.formatTimeAgo(now - 30 * DateUtils.SECOND_IN_MILLIS - 200));
        assertEquals("5 min ago", TimeFormatter.formatTimeAgo(now - 5 * DateUtils.MINUTE_IN_MILLIS - 200));

        // Yesterday at 12:00 local time is expected as the word Yesterday plus the clock time.
        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        yesterdayNoon.set(Calendar.MINUTE, 0);
        assertEquals("Yesterday 12:00", TimeFormatter.formatTimeAgo(yesterdayNoon.getTimeInMillis()));

        Calendar lastYear = Calendar.getInstance();
        // A date in the previous year is expected in %tF form, that is yyyy-MM-dd.
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.MARCH, 4);
        assertEquals(String.format("%tF", lastYear.getTimeInMillis()), TimeFormatter.formatTimeAgo(lastYear.getTimeInMillis()));
    }

    @Test
    public void aFutureTimeIsShownAsAFullDate() {
        long future = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
        // A time after now fits none of the past units and is expected in the full %tc form.
        assertEquals(String.format("%tc", future), TimeFormatter.formatTimeAgo(future));
    }
}

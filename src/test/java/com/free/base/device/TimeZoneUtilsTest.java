/*
 * Checks that TimeZoneUtils.getCalendarInZone shifts a calendar's millis by a zone's offset, so
 * the calendar reads as that zone's wall time. An empty zone name gives the default zone.
 */
package com.free.base.device;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeZoneUtilsTest {
    @Test
    public void calendarShowsTheWallTimeOfTheNumbersZone() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // With the default pinned to UTC, the Tokyo calendar should lead by exactly 9 hours.
            // The 5 s tolerance covers time passing between the two calls, and the finally block
            // restores the default for other tests.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Calendar tokyo = TimeZoneUtils.getCalendarInZone("Asia/Tokyo");
            Calendar here = TimeZoneUtils.getCalendarInZone("");
            long shift = tokyo.getTimeInMillis() - here.getTimeInMillis();
            assertEquals(9 * 3600_000L, shift, 5_000L);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}

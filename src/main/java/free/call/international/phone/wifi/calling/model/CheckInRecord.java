/*
 * ObjectBox entity for one check-in slot, holding credits, a position, a timestamp and a state.
 * The hour helpers derive the hour of day from the timestamp in the device's default time zone.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.annotation.Entity;

import java.util.Calendar;

@Entity
public class CheckInRecord {

    /**
     * Codes for state. state has no property in CheckInRecord_, so CheckInRecordCursor never
     * writes it.
     */
    public static final int CHECK_STATE_CHECKED = 0;

    public static final int CHECK_STATE_MISSED = 1;

    public static final int CHECK_STATE_CURRENT_NOT_YET = 2;

    public static final int CHECK_STATE_CURRENT_CHECKED = 3;

    public static final int CHECK_STATE_CURRENT_LOADING = 4;

    public static final int CHECK_STATE_CURRENT_ERROR = 5;

    public static final int CHECK_STATE_NOT_YET = 6;

    public static final int CHECK_STATE_UNKNOWN = -1;

    long id;

    int credits;

    /** 签到项位置 */
    int index;

    /** 签到时间戳 */
    long timestamp;

    /**
     * Starts as CHECK_STATE_UNKNOWN (-1) until setState is called.
     */
    int state = CHECK_STATE_UNKNOWN;

    public CheckInRecord() {

    }

    public CheckInRecord(int credits) {
        this.credits = credits;
    }

    public CheckInRecord(long id, int credits, long timestamp) {
        this.id = id;
        this.credits = credits;
        this.timestamp = timestamp;
    }

    public int getCredits() {
        return credits;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Uses Calendar.getInstance, so the result depends on the default time zone: a timestamp of 0
     * gives hour 0 in UTC and hour 8 at UTC+8.
     */
    public int getRecordHour() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Compares only the hour of day, not the date. With the clock at 14:05, a record stamped 14:30
     * on any day gives true, and one stamped 13:59 gives false.
     */
    public boolean isCurrentHour() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.HOUR_OF_DAY) == getRecordHour());
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CheckInRecord{" +
                "id=" + id +
                ", credits=" + credits +
                ", timestamp=" + timestamp +
                ", state=" + state +
                ", hour=" + getRecordHour() +
                '}';
    }
}

/*
 * A mutable ban record with no logic of its own. It only stores the status and the start,
 * remaining and update times, and every field but the remaining time starts at zero.
 */
package com.free.base.bean;

/** The user's ban, kept on external storage: when it started and how long it lasts (24 hours unless the server sets a time). */
public class ForbiddenBean {

    private int userStatus;
    private long forbiddenStartTime;
    /**
     * In milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The L on the last factor makes the
     * product a long.
     */
    private long forbiddenRemainTime = 24 * 60 * 60 * 1000L;
    private long forbiddenUpdateTime;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public long getForbiddenStartTime() {
        return forbiddenStartTime;
    }

    public void setForbiddenStartTime(long forbiddenStartTime) {
        this.forbiddenStartTime = forbiddenStartTime;
    }

    public long getForbiddenRemainTime() {
        return forbiddenRemainTime;
    }

    public void setForbiddenRemainTime(long forbiddenRemainTime) {
        this.forbiddenRemainTime = forbiddenRemainTime;
    }

    public long getForbiddenUpdateTime() {
        return forbiddenUpdateTime;
    }

    public void setForbiddenUpdateTime(long forbiddenUpdateTime) {
        this.forbiddenUpdateTime = forbiddenUpdateTime;
    }
}

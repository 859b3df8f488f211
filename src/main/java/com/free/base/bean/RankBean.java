/*
 * A mutable ranking row that keeps points and invitee count as text rather than numbers. Ordering
 * rows by them needs parsing first, since string order would put "9" above "10".
 */
package com.free.base.bean;

/** One row of the invite ranking in the m=invite answer. */
public class RankBean {

    private String points;
    private String inviteeCount;
    private String phone;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getInviteeCount() {
        return inviteeCount;
    }

    public void setInviteeCount(String inviteeCount) {
        this.inviteeCount = inviteeCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

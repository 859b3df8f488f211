/*
 * A mutable invitee row that keeps points as text, like the phone and SIP number, so anyone
 * summing or sorting points must parse them first.
 */
package com.free.base.bean;

/** One of my invitees in the m=invite answer. */
public class MeBean {

    private String points;
    private String phone;
    private String inviteeSip;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteeSip() {
        return inviteeSip;
    }

    public void setInviteeSip(String inviteeSip) {
        this.inviteeSip = inviteeSip;
    }
}

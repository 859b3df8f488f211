/*
 * Holds only the message type. isLockType compares it case-sensitively, so "LOCK" or a null type
 * never counts as a lock.
 */
package com.free.base.bean;

/** A message from the server at sign-in (msg); type "lock" bans the user, "alert" asks for a phone number. */
public class MsgBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** A lock message bans the user for a while (AppSettings.forbidFor24Hours). */
    public boolean isLockType() {
        return "lock".equals(type);
    }
}

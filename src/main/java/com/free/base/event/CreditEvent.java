/*
 * An immutable event: credits and type are fixed at construction, and type is free text matched by
 * whoever reads it.
 */
package com.free.base.event;

/** Posted when credits are granted: how many and for what (check-in, wheel, video, purchase...). */
public class CreditEvent {

    private final int credits;
    private final String type;

    public CreditEvent(int credits, String type) {
        this.credits = credits;
        this.type = type;
    }

    public int getCredits() {
        return credits;
    }

    public String getType() {
        return type;
    }
}

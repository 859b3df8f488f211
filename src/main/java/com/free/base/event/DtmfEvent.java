/*
 * Carries the keypad digits as one immutable string, set once in the constructor.
 */
package com.free.base.event;

/** Posted when keypad digits are to be sent as DTMF tones in the current call. */
public class DtmfEvent {

    private final String digits;

    public DtmfEvent(String digits) {
        this.digits = digits;
    }

    public String getDigits() {
        return digits;
    }
}

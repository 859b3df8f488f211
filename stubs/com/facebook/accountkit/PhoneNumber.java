// Stand-in for the Facebook Account Kit phone number: the international number the user typed, "+" first.
package com.facebook.accountkit;

public final class PhoneNumber {

    /**
     * One string holds the whole number. Account Kit's PhoneNumber keeps the country code and the
     * national number apart.
     */
    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number;
    }
}

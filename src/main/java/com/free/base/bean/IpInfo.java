/*
 * Holds just the country field of the answer, null until it is set.
 */
package com.free.base.bean;

/** Answer of ipinfo.io: the country of this device's public IP. */
public class IpInfo {

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

/*
 * Holds just the country code of the device's public IP, null until the answer sets it.
 */
package com.free.base.bean;

/** Answer of ip-api.com: the country of this device's public IP. */
public class IpApiBean {

    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}

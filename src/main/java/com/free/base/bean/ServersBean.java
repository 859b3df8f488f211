/*
 * A mutable holder for one SIP server. Ports stay strings and are never parsed here, and
 * getFinalPort is the one place that chooses between them.
 */
package com.free.base.bean;

/** A SIP server from sign-in (servers[]): host, plain and encrypted ports, call prefix and whether the encrypted port is used. */
public class ServersBean {

    private String host;
    private String port;
    private String enport;
    private String prefix;
    private boolean enMode;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getEnport() {
        return enport;
    }

    public void setEnport(String enport) {
        this.enport = enport;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean isEnMode() {
        return enMode;
    }

    public void setEnMode(boolean enMode) {
        this.enMode = enMode;
    }

    /** The port to register on: the encrypted port in encrypted mode when there is one, else the plain port. */
    public String getFinalPort() {
        // With enMode true and enport "2000" it gives "2000". With enport null or "" it falls back
        // to port, for example "1000", as it also does whenever enMode is false.
        return enMode && enport != null && !enport.isEmpty() ? enport : port;
    }
}

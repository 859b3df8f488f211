/*
 * A mutable holder for one rate lookup with no logic of its own. Points is an int, and the text
 * fields stay null when the answer leaves them out.
 */
package com.free.base.bean;

/** Answer of m=price: the call rate (points a minute) and facts about the number; errcode 0 is ok. */
public class PriceBean {

    /**
     * Because errcode is an int, an answer without it reads as 0, the ok value, so a missing code
     * cannot be told apart from success here.
     */
    private int errcode;
    private String errmsg;
    private int points;
    private String tz;
    private String geo;
    private String carrier;
    private String phone;
    private String type;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

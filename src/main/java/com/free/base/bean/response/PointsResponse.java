/*
 * Carries a points reply parsed by fastjson: credits, points, an error code and message, and a sip
 * string, with each field naming its JSON key explicitly.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

public class PointsResponse {
    @JSONField(name = "credits")
    private int credits;
    @JSONField(name = "errcode")
    private int errcode;
    /**
     * The JSON key is errormsg while the field and accessors say errmsg, so renaming the field
     * keeps the binding only if this annotation stays.
     */
    @JSONField(name = "errormsg")
    private String errmsg;
    @JSONField(name = "points")
    private int points;
    @JSONField(name = "sip")
    private String sip;

    public int getCredits() {
        return this.credits;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public int getPoints() {
        return this.points;
    }

    public String getSip() {
        return this.sip;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }
}

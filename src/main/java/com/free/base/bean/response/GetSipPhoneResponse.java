/*
 * Holds the SIP login. errcode is an int, so a missing errcode reads as 0, the ok value, and phone
 * and password stay null unless the answer carries them.
 */
package com.free.base.bean.response;

/** Answer of m=getsipphone: the SIP account to call with; errcode 0 is ok. */
public class GetSipPhoneResponse {

    private int errcode;
    private String phone;
    private String password;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

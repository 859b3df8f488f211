/*
 * Groups CallLogBean entries under one number and crosses screens as a Parcel, writing the number,
 * the country code and then the whole list. Identity rests on phoneNumber alone: equals and
 * hashCode ignore countryCode and the calls. So in a set or map, two groups with the same number
 * collapse into one.
 */
package com.free.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The calls with one phone number, grouped; two infos are equal when their numbers are. */
public class CallLogInfo implements Parcelable {

    private String phoneNumber;
    private String countryCode;
    private final List<CallLogBean> callLogs = new ArrayList<>();

    public CallLogInfo() {
    }

    protected CallLogInfo(Parcel in) {
        phoneNumber = in.readString();
        countryCode = in.readString();
        // The final list already exists, so the typed list is read into it rather than replacing
        // it.
        in.readTypedList(callLogs, CallLogBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(countryCode);
        dest.writeTypedList(callLogs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallLogInfo> CREATOR = new Creator<CallLogInfo>() {
        @Override
        public CallLogInfo createFromParcel(Parcel in) {
            return new CallLogInfo(in);
        }

        @Override
        public CallLogInfo[] newArray(int size) {
            return new CallLogInfo[size];
        }
    };

    public void addCallLogs(CallLogBean bean) {
        callLogs.add(bean);
    }

    public List<CallLogBean> getCallLogs() {
        // Returns the live list, not a copy; changes made through it change the group.
        return callLogs;
    }

    /** The newest call of the group, or null when it has none. */
    public CallLogBean getLatestCallLog() {
        CallLogBean latest = null;
        for (CallLogBean bean : callLogs) {
            // Strict greater-than keeps the first of equal dates: with dates 5, 9 and 9, the first
            // call dated 9 is returned.
            if (latest == null || bean.getDate() > latest.getDate()) {
                latest = bean;
            }
        }
        return latest;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallLogInfo && TextUtils.equals(phoneNumber, ((CallLogInfo) o).phoneNumber);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal numbers give equal hashes, and a null number hashes to 0.
        return phoneNumber == null ? 0 : phoneNumber.hashCode();
    }
}

/*
 * Value object for one call-log entry, passed between screens as a Parcel. The number is stored as
 * recorded and formatted on demand with libphonenumber, using countryCode as the region; a number
 * that cannot be read falls back to the raw text. getRawId gives the id in the text form a
 * provider selection argument needs.
 */
package com.free.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.free.base.device.TimeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** One call of the call log: who, when, how long (seconds), type, rate and the number's country. */
public class CallLogBean implements Parcelable {

    private long id;
    private String name;
    private String number;
    private long date;
    private long duration;
    private int type;
    /**
     * type and rates are carried as plain ints; this class gives them no meaning or range.
     */
    private int rates;
    private String countryCode;
    private String countryPrefix;
    private boolean internal;

    public CallLogBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same place in
     * both, or all later fields are read into the wrong slots.
     */
    protected CallLogBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        number = in.readString();
        date = in.readLong();
        duration = in.readLong();
        type = in.readInt();
        rates = in.readInt();
        countryCode = in.readString();
        countryPrefix = in.readString();
        // internal travels as one byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        internal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeLong(date);
        dest.writeLong(duration);
        dest.writeInt(type);
        dest.writeInt(rates);
        dest.writeString(countryCode);
        dest.writeString(countryPrefix);
        dest.writeByte((byte) (internal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallLogBean> CREATOR = new Creator<CallLogBean>() {
        @Override
        public CallLogBean createFromParcel(Parcel in) {
            return new CallLogBean(in);
        }

        @Override
        public CallLogBean[] newArray(int size) {
            return new CallLogBean[size];
        }
    };

    /** The id of the call in the system call log, as its provider's selection argument. */
    public String getRawId() {
        // For example, id 42 gives "42".
        return String.valueOf(id);
    }

    /** The number in E.164, read in the call's country; the number itself when it does not parse. */
    public String getFormatE164Number() {
        return format(PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /** The number in international format, read in the call's country. */
    public String getFormatNumber() {
        return format(PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    private String format(PhoneNumberUtil.PhoneNumberFormat format) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            // countryCode must be a region code such as "US" for numbers without a leading +. For
            // example, "202-555-0123" with "US" gives "+12025550123" in E.164 and "+1
            // 202-555-0123" in international format.
            return util.format(util.parse(number, countryCode), format);
        } catch (NumberParseException e) {
            // A parse failure, such as text that is not a number or a local number with an
            // unusable region, returns the stored number unchanged, so both getters may return
            // unformatted text.
            return number;
        }
    }

    /** The duration as mm:ss (hh:mm:ss from one hour on). */
    public String getFriendFormatDuraion() {
        return TimeFormatter.formatDuration(duration);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRates() {
        return rates;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }
}

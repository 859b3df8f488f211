/*
 * ObjectBox entity for one call: direction, the other party, rate, time zone, country data,
 * duration, an internal flag and creation time. Its plain getters and setters are what
 * CallRecordCursor reads when writing.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.annotation.Entity;

@Entity
public class CallRecord {

    /**
     * Values meant for type; setType does not restrict type to these two.
     */
    public static final int TYPE_IN_COMING = 0;

    public static final int TYPE_OUT_GOING = 1;

    /**
     * Package-private so CallRecord_'s id getter can read it directly. It stays 0 until
     * CallRecordCursor writes the store-assigned id back through setId.
     */
    long id;

    /** IN(0)/OUT(1) */
    int type;

    String displayName;

    String phoneNumber;

    /** 话费 */
    int rates;

    /** 时区 */
    String tz;

    String countryPrefix;

    String countryIso;

    /** 通话时长 */
    long duration;

    /** 是否为内部联 */
    boolean internal;

    /** 创建时间戳 */
    long createTime = System.currentTimeMillis();

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountryPrefix() {
        return countryPrefix;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRates() {
        return rates;
    }

    public int getType() {
        return type;
    }

    public String getTz() {
        return tz;
    }

    /**
     * CallRecordCursor stores this flag as the int 1 or 0.
     */
    public boolean isInternal() {
        return internal;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    /**
     * Overrides the default, which is the construction time in milliseconds from
     * System.currentTimeMillis.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }
}

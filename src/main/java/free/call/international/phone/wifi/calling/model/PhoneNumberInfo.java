/*
 * Holds one cached lookup for a phone number: region text, carrier, a type string and the time it
 * was made, stored as an ObjectBox entity. Its fields are package-private, so PhoneNumberInfo_
 * reads id directly, and the cursor writes a new id back through setId after put.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.annotation.Entity;

@Entity
public class PhoneNumberInfo {
    String carrier;
    String geo;
    /**
     * Stays 0 until the first put assigns a row id.
     */
    long id;
    /**
     * Milliseconds since the epoch, as returned by System.currentTimeMillis.
     */
    long timestamp;
    String phone;
    String type;

    public PhoneNumberInfo() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Takes every value as given, id and timestamp included.
     */
    public PhoneNumberInfo(long id, String phone, String geo, String carrier, String type, long timestamp) {
        this.id = id;
        this.phone = phone;
        this.geo = geo;
        this.carrier = carrier;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * The operator argument is stored as carrier. The id stays 0, so a put inserts a new row.
     */
    public PhoneNumberInfo(String number, String geo, String operator, String type) {
        this.phone = number;
        this.geo = geo;
        this.carrier = operator;
        this.type = type;
        timestamp = System.currentTimeMillis();

    }

    public String getCarrier() {
        return carrier;
    }

    public String getGeo() {
        return geo;
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // DataManager logs this text before saving.
        return "PhoneNumberInfo{id=" + this.id + ", phone='" + this.phone + '\'' + ", geo='" + this.geo + '\'' + ", carrier='" + this.carrier + '\'' + ", type='" + this.type + '\'' + ", timestamp=" + this.timestamp + '}';
    }
}

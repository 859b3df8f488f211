/*
 * Static helpers over the ObjectBox store from App.getBoxStore() that build, save and list call
 * records, log credit additions, and cache lookups in PhoneNumberInfo rows.
 * save2LocalDb(PhoneNumberInfo) writes the cache and skips a number already present.
 * getPhoneNumberInfo reads it after converting the number to E.164. getGeoAndCarrier reads it by
 * the raw string and falls back to a country name.
 */
package free.call.international.phone.wifi.calling.model;

import android.text.TextUtils;

import c.b.a.f_2;

import com.free.base.helper.util.Utils;
import com.free.base.device.AvatarUtils;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class DataManager {
    private static DataManager instance;

    /**
     * Sets internal to true and type to 1; nothing is stored until the record is passed to
     * saveCallRecord.
     */
    public static CallRecord createCallRecord(String displayName, String phoneNumber) {
        CallRecord record = new CallRecord();
        record.setDisplayName(displayName);
        record.setPhoneNumber(phoneNumber);
        record.setInternal(true);
        record.setType(1);
        return record;
    }

    /**
     * Loads every call record at once, sorted by ascending createTime, the default direction of
     * order().
     */
    public static List<CallRecord> getCallRecordList() {
        QueryBuilder<CallRecord> builder = App.getBoxStore().boxFor(CallRecord.class).query();
        builder.order(CallRecord_.createTime);
        return builder.build().find();
    }

    /**
     * Returns null for a null or empty number. The match is on the exact string given, not its
     * E.164 form. A cached row is used only when both geo and carrier are non-empty.
     */
    public static String getGeoAndCarrier(String phone) {
        String info = null;
        if (!TextUtils.isEmpty(phone)) {
            QueryBuilder<PhoneNumberInfo> builder = App.getBoxStore().boxFor(PhoneNumberInfo.class).query();
            builder.equal(PhoneNumberInfo_.phone, phone);
            PhoneNumberInfo phoneNumberInfo = builder.build().findFirst();
            if (phoneNumberInfo != null && !TextUtils.isEmpty(phoneNumberInfo.getGeo()) && !TextUtils.isEmpty(phoneNumberInfo.getCarrier())) {
                info = Utils.getApp().getString(R.string.caller_info_type_carrier, phoneNumberInfo.getGeo(), phoneNumberInfo.getCarrier());
            } else {
                // No stored lookup result: fall back to the name of the number's region
                info = AvatarUtils.getCountryName(PhoneNumberHelper.getRegionCode(phone));
            }
        }
        return info;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each making
     * an instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when formatting gives an empty string or when no row matches.
     */
    public static PhoneNumberInfo getPhoneNumberInfo(String phone) {
        String e164 = PhoneNumberHelper.formatE164(phone);
        if (!TextUtils.isEmpty(e164)) {
            QueryBuilder<PhoneNumberInfo> builder = App.getBoxStore().boxFor(PhoneNumberInfo.class).query();
            builder.equal(PhoneNumberInfo_.phone, e164);
            return builder.build().findFirst();
        }
        return null;
    }

    /**
     * Inserts a new row on every call, with no duplicate check.
     */
    public static void save2LocalDb(int credits, String type) {
        App.getBoxStore().boxFor(AddCreditsRecord.class).put(new AddCreditsRecord(credits, type));
    }

    /**
     * A number already present keeps its old row, and the new geo, carrier and timestamp are
     * dropped rather than merged.
     */
    public static void save2LocalDb(PhoneNumberInfo phoneNumberInfo) {
        f_2.b("phoneNumberInfo = " + phoneNumberInfo);
        if (phoneNumberInfo != null) {
            String number = phoneNumberInfo.getPhone();
            if (!TextUtils.isEmpty(number)) {
                Box<PhoneNumberInfo> box = App.getBoxStore().boxFor(PhoneNumberInfo.class);
                QueryBuilder<PhoneNumberInfo> builder = box.query();
                builder.equal(PhoneNumberInfo_.phone, number);
                final long count = builder.build().count();
                f_2.b("count = " + count);
                // Only store the number if it is not cached yet
                if (count == 0) {
                    box.put(phoneNumberInfo);
                }
            }
        }
    }

    /**
     * ObjectBox put inserts when the id is 0 and otherwise overwrites the row with that id.
     */
    public static void saveCallRecord(CallRecord record) {
        App.getBoxStore().boxFor(CallRecord.class).put(record);
    }

}

/*
 * Writes PhoneNumberInfo objects into ObjectBox storage. The Factory, reached through
 * PhoneNumberInfo_.__CURSOR_FACTORY, makes a cursor for a transaction, and put serializes the
 * fields by the property ids cached from PhoneNumberInfo_. getId uses the same id getter the
 * entity info exposes.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PhoneNumberInfoCursor extends Cursor<PhoneNumberInfo> {
    /**
     * Read once at class load, so these ids follow PhoneNumberInfo_ and the model in MyObjectBox.
     */
    private static final int __ID_carrier = PhoneNumberInfo_.carrier.id;
    private static final int __ID_geo = PhoneNumberInfo_.geo.id;
    private static final PhoneNumberInfo_.PhoneNumberInfoIdGetter ID_GETTER = PhoneNumberInfo_.__ID_GETTER;
    private static final int __ID_phone = PhoneNumberInfo_.phone.id;
    private static final int __ID_timestamp = PhoneNumberInfo_.timestamp.id;
    private static final int __ID_type = PhoneNumberInfo_.type.id;

    static final class Factory implements CursorFactory<PhoneNumberInfo> {
        Factory() {
        }

        @Override
        public Cursor<PhoneNumberInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PhoneNumberInfoCursor(tx, cursor, boxStore);
        }
    }

    public PhoneNumberInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PhoneNumberInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PhoneNumberInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PhoneNumberInfo entity) {
        int phoneId;
        int geoId;
        int carrierId;
        int typeId;
        // A null string goes with id 0, so that slot is left unset.
        String phone = entity.getPhone();
        if (phone != null) {
            phoneId = __ID_phone;
        } else {
            phoneId = 0;
        }
        String geo = entity.getGeo();
        if (geo != null) {
            geoId = __ID_geo;
        } else {
            geoId = 0;
        }
        String carrier = entity.getCarrier();
        if (carrier != null) {
            carrierId = __ID_carrier;
        } else {
            carrierId = 0;
        }
        String type = entity.getType();
        if (type != null) {
            typeId = __ID_type;
        } else {
            typeId = 0;
        }
        // The first call carries the four strings and no id. The second carries the entity id and
        // the long timestamp, ends the write and returns the stored id, with unused slots passed
        // as 0.
        collect400000(this.cursor, 0, 1, phoneId, phone, geoId, geo, carrierId, carrier, typeId, type);
        long id = collect004000(this.cursor, entity.getId(), 2, __ID_timestamp, entity.getTimestamp(), 0, 0, 0, 0, 0, 0);
        // Writes the id back so a later put of the same object updates that row instead of adding
        // another.
        entity.setId(id);
        return id;
    }
}

package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes PhoneNumberInfo fields to the store. The property ids come from PhoneNumberInfo_, so both
 * must change together.
 */
public final class PhoneNumberInfoCursor extends Cursor<PhoneNumberInfo> {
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
        int carrier;
        int geo;
        int phone;
        int type;
        // The local names are crossed: carrier holds the phone id and phone holds the carrier id,
        // but each id is still passed beside its own value. A null string goes with id 0, so that
        // slot is left unset.
        String phone2 = entity.getPhone();
        if (phone2 != null) {
            carrier = __ID_phone;
        } else {
            carrier = 0;
        }
        String geo2 = entity.getGeo();
        if (geo2 != null) {
            geo = __ID_geo;
        } else {
            geo = 0;
        }
        String carrier2 = entity.getCarrier();
        if (carrier2 != null) {
            phone = __ID_carrier;
        } else {
            phone = 0;
        }
        String type2 = entity.getType();
        if (type2 != null) {
            type = __ID_type;
        } else {
            type = 0;
        }
        // The first call writes the four strings. The second writes timestamp, takes the entity's
        // id (0 for a new row) and returns the stored id. That id is written back so a later put
        // updates the same row.
        collect400000(this.cursor, 0, 1, carrier, phone2, geo, geo2, phone, carrier2, type, type2);
        long id = collect004000(this.cursor, entity.getId(), 2, __ID_timestamp, entity.getTimestamp(), 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }
}

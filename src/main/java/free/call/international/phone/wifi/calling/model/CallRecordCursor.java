/*
 * Writes CallRecord objects into ObjectBox in two native calls, because the entity has five string
 * properties and collect313311 has room for three. The first call sends four strings. The second
 * sends the last string plus the numeric fields and the entity id, and returns the id that put
 * stores back on the entity.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CallRecordCursor extends Cursor<CallRecord> {
    private final static CallRecord_.CallRecordIdGetter ID_GETTER = CallRecord_.__ID_GETTER;

    private final static int __ID_type = CallRecord_.type.id;
    private final static int __ID_displayName = CallRecord_.displayName.id;
    private final static int __ID_phoneNumber = CallRecord_.phoneNumber.id;
    private final static int __ID_rates = CallRecord_.rates.id;
    private final static int __ID_tz = CallRecord_.tz.id;
    private final static int __ID_countryPrefix = CallRecord_.countryPrefix.id;
    private final static int __ID_countryIso = CallRecord_.countryIso.id;
    private final static int __ID_duration = CallRecord_.duration.id;
    private final static int __ID_internal = CallRecord_.internal.id;
    private final static int __ID_createTime = CallRecord_.createTime.id;

    public CallRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CallRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings("unused")
    public final long put(CallRecord entity) {
        String displayName = entity.getDisplayName();
        // Null strings get id 0, so their slots are skipped.
        int __id2 = displayName != null ? __ID_displayName : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id3 = phoneNumber != null ? __ID_phoneNumber : 0;
        String tz = entity.getTz();
        int __id5 = tz != null ? __ID_tz : 0;
        String countryPrefix = entity.getCountryPrefix();
        int __id6 = countryPrefix != null ? __ID_countryPrefix : 0;

        // Flag 1 opens the put and passes key 0, since the id is only needed when the put
        // completes. This call must come before the completing one.
        collect400000(cursor, 0, 1, __id2, displayName, __id3, phoneNumber, __id5, tz, __id6, countryPrefix);

        String countryIso = entity.getCountryIso();
        int __id7 = countryIso != null ? __ID_countryIso : 0;

        // Flag 2 completes the put. Duration and createTime fill long slots, while type, rates and
        // internal (as 1 or 0) fill int slots.
        long id = collect313311(cursor, entity.getId(), 2, __id7, countryIso, 0, null, 0, null, 0, null, __ID_duration, entity.getDuration(), __ID_createTime, entity.getCreateTime(), __ID_type, entity.getType(), __ID_rates, entity.getRates(), __ID_internal, entity.isInternal() ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back means a later put of the same object updates that record instead of
        // creating another.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<CallRecord> {
        @Override
        public Cursor<CallRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CallRecordCursor(tx, cursor, boxStore);
        }
    }
}

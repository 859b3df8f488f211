/*
 * Metadata ObjectBox uses for CallRecord, entity id 3: eleven properties, the id getter and the
 * factory for CallRecordCursor. Ordinals follow the order of __ALL_PROPERTIES, but property ids do
 * not: rates is 10, tz 11, countryPrefix 8, countryIso 9, duration 5, internal 6 and createTime 7.
 * The cursor passes these ids, not the ordinals, when it writes.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Class for handling type-safe queries.
 * Use {@link CallRecord_} to reference the entity classes properties.
 */
public final class CallRecord_ implements io.objectbox.EntityInfo<CallRecord> {

    public static final String __DB_NAME = "CallRecord";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "CallRecord";

    public static final Class<CallRecord> __ENTITY_CLASS = CallRecord.class;

    public static final CursorFactory<CallRecord> __CURSOR_FACTORY = new CallRecordCursor.Factory();

    static final CallRecordIdGetter __ID_GETTER = new CallRecordIdGetter();

    static final class CallRecordIdGetter implements IdGetter<CallRecord> {
        @Override
        public long getId(CallRecord object) {
            return object.id;
        }
    }

    /**
     * Kept above the Property fields, since static initializers run in order and each Property
     * takes this instance.
     */
    public final static CallRecord_ __INSTANCE = new CallRecord_();

    public final static io.objectbox.Property<CallRecord> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<CallRecord> type = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "type");

    public final static io.objectbox.Property<CallRecord> displayName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "displayName");

    public final static io.objectbox.Property<CallRecord> phoneNumber = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "phoneNumber");

    /**
     * Ordinal 4, property id 10. The ordinal is the position in __ALL_PROPERTIES, while the id is
     * what CallRecordCursor reads as __ID_rates.
     */
    public final static io.objectbox.Property<CallRecord> rates = new io.objectbox.Property<>(__INSTANCE, 4, 10, int.class, "rates");

    public final static io.objectbox.Property<CallRecord> tz = new io.objectbox.Property<>(__INSTANCE, 5, 11, String.class, "tz");

    public final static io.objectbox.Property<CallRecord> countryPrefix = new io.objectbox.Property<>(__INSTANCE, 6, 8, String.class, "countryPrefix");

    public final static io.objectbox.Property<CallRecord> countryIso = new io.objectbox.Property<>(__INSTANCE, 7, 9, String.class, "countryIso");

    /**
     * Property id 5 though ordinal 8; CallRecordCursor sends it in a long slot.
     */
    public final static io.objectbox.Property<CallRecord> duration = new io.objectbox.Property<>(__INSTANCE, 8, 5, long.class, "duration");

    /**
     * Declared boolean, but the cursor writes it into an int slot as 1 or 0.
     */
    public final static io.objectbox.Property<CallRecord> internal = new io.objectbox.Property<>(__INSTANCE, 9, 6, boolean.class, "internal");

    public final static io.objectbox.Property<CallRecord> createTime = new io.objectbox.Property<>(__INSTANCE, 10, 7, long.class, "createTime");

    /** @noinspection unchecked */
    public final static io.objectbox.Property<CallRecord>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        type,
        displayName,
        phoneNumber,
        rates,
        tz,
        countryPrefix,
        countryIso,
        duration,
        internal,
        createTime
    };

    /**
     * Same object as id, returned by getIdProperty.
     */
    public final static io.objectbox.Property<CallRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "CallRecord";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public String getEntityName() {
        return "CallRecord";
    }

    @Override
    public Class<CallRecord> getEntityClass() {
        return CallRecord.class;
    }

    @Override
    public io.objectbox.Property<CallRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<CallRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<CallRecord> getIdGetter() {
        // The instance CallRecordCursor caches as ID_GETTER; it reads the package-private id field
        // directly.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CallRecord> getCursorFactory() {
        // Built once at class load from CallRecordCursor.Factory, so every call returns the same
        // factory.
        return __CURSOR_FACTORY;
    }

}

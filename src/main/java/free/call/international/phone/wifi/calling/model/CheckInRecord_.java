/*
 * Metadata ObjectBox uses for CheckInRecord, entity id 5: properties id, credits, index and
 * timestamp with their ordinals and ids, plus the id getter and the factory for
 * CheckInRecordCursor. The state field has no Property here, so it is neither stored nor usable in
 * queries.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Class for handling type-safe queries.
 * Use {@link CheckInRecord_} to reference the entity classes properties.
 */
public final class CheckInRecord_ implements io.objectbox.EntityInfo<CheckInRecord> {

    public static final String __DB_NAME = "CheckInRecord";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "CheckInRecord";

    public static final Class<CheckInRecord> __ENTITY_CLASS = CheckInRecord.class;

    /**
     * Created when this class initializes; getCursorFactory hands back this same instance.
     */
    public static final CursorFactory<CheckInRecord> __CURSOR_FACTORY = new CheckInRecordCursor.Factory();

    static final CheckInRecordIdGetter __ID_GETTER = new CheckInRecordIdGetter();

    static final class CheckInRecordIdGetter implements IdGetter<CheckInRecord> {
        @Override
        public long getId(CheckInRecord object) {
            // Reads the package-private id field directly, so this getter class must stay in the
            // entity's package.
            return object.id;
        }
    }

    /**
     * Must precede the Property fields, which receive it during static initialization in textual
     * order.
     */
    public final static CheckInRecord_ __INSTANCE = new CheckInRecord_();

    /**
     * Ordinal 0 and property id 1, marked as the id property with stored name "id".
     */
    public final static io.objectbox.Property<CheckInRecord> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<CheckInRecord> credits = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "credits");

    /**
     * Property id 3 is what CheckInRecordCursor passes as __ID_index.
     */
    public final static io.objectbox.Property<CheckInRecord> index = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "index");

    public final static io.objectbox.Property<CheckInRecord> timestamp = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "timestamp");

    /** @noinspection unchecked */
    public final static io.objectbox.Property<CheckInRecord>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        credits,
        index,
        timestamp
    };

    /**
     * getIdProperty returns this alias of id.
     */
    public final static io.objectbox.Property<CheckInRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "CheckInRecord";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID.
        return 5;
    }

    @Override
    public String getEntityName() {
        return "CheckInRecord";
    }

    @Override
    public Class<CheckInRecord> getEntityClass() {
        return CheckInRecord.class;
    }

    @Override
    public io.objectbox.Property<CheckInRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<CheckInRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<CheckInRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CheckInRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}

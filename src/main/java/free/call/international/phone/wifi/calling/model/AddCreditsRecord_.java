/*
 * Describes the AddCreditsRecord entity to ObjectBox: its names, entity id 1, its four Property
 * objects, and the id getter and cursor factory the store uses to read ids and create
 * AddCreditsRecordCursor instances. The getters return the same values as the static constants, so
 * both must change together.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Class for handling type-safe queries.
 * Use {@link AddCreditsRecord_} to reference the entity classes properties.
 */
public final class AddCreditsRecord_ implements io.objectbox.EntityInfo<AddCreditsRecord> {

    public static final String __DB_NAME = "AddCreditsRecord";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "AddCreditsRecord";

    public static final Class<AddCreditsRecord> __ENTITY_CLASS = AddCreditsRecord.class;

    public static final CursorFactory<AddCreditsRecord> __CURSOR_FACTORY = new AddCreditsRecordCursor.Factory();

    static final AddCreditsRecordIdGetter __ID_GETTER = new AddCreditsRecordIdGetter();

    static final class AddCreditsRecordIdGetter implements IdGetter<AddCreditsRecord> {
        @Override
        public long getId(AddCreditsRecord object) {
            return object.id;
        }
    }

    /**
     * Must stay above the Property fields, because static fields initialize in textual order;
     * moved below, each Property would receive a null entity.
     */
    public final static AddCreditsRecord_ __INSTANCE = new AddCreditsRecord_();

    /**
     * The arguments are entity, ordinal, property id, type and name; the trailing true and "id"
     * mark this as the id property and give its stored name.
     */
    public final static io.objectbox.Property<AddCreditsRecord> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The second number (2 here) is the id AddCreditsRecordCursor passes as __ID_credits; the
     * first is the position in __ALL_PROPERTIES.
     */
    public final static io.objectbox.Property<AddCreditsRecord> credits = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "credits");

    public final static io.objectbox.Property<AddCreditsRecord> type = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "type");

    public final static io.objectbox.Property<AddCreditsRecord> timestamp = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "timestamp");

    /** @noinspection unchecked */
    public final static io.objectbox.Property<AddCreditsRecord>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        credits,
        type,
        timestamp
    };

    public final static io.objectbox.Property<AddCreditsRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "AddCreditsRecord";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "AddCreditsRecord";
    }

    @Override
    public Class<AddCreditsRecord> getEntityClass() {
        return AddCreditsRecord.class;
    }

    @Override
    public io.objectbox.Property<AddCreditsRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<AddCreditsRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AddCreditsRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AddCreditsRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}

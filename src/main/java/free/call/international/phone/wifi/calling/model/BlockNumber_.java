/*
 * Metadata ObjectBox uses for BlockNumber, entity id 2: four properties with their ordinals and
 * ids, the getter that reads the id field, and the factory for BlockNumberCursor, whose put looks
 * up the number, comment and date ids here.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox Class for handling type-safe queries.
 * Use {@link BlockNumber_} to reference the entity classes properties.
 */
public final class BlockNumber_ implements io.objectbox.EntityInfo<BlockNumber> {

    public static final String __DB_NAME = "BlockNumber";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BlockNumber";

    public static final Class<BlockNumber> __ENTITY_CLASS = BlockNumber.class;

    public static final CursorFactory<BlockNumber> __CURSOR_FACTORY = new BlockNumberCursor.Factory();

    static final BlockNumberIdGetter __ID_GETTER = new BlockNumberIdGetter();

    static final class BlockNumberIdGetter implements IdGetter<BlockNumber> {
        @Override
        public long getId(BlockNumber object) {
            return object.id;
        }
    }

    /**
     * Declared before the properties because static initializers run top to bottom, and each
     * Property needs a non-null entity reference.
     */
    public final static BlockNumber_ __INSTANCE = new BlockNumber_();

    /**
     * Ordinal 0, property id 1, flagged as the id property.
     */
    public final static io.objectbox.Property<BlockNumber> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<BlockNumber> number = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "number");

    public final static io.objectbox.Property<BlockNumber> comment = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "comment");

    /**
     * Declared as Date, though the cursor writes it as a long of epoch milliseconds.
     */
    public final static io.objectbox.Property<BlockNumber> date = new io.objectbox.Property<>(__INSTANCE, 3, 4, Date.class, "date");

    /** @noinspection unchecked */
    public final static io.objectbox.Property<BlockNumber>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        number,
        comment,
        date
    };

    /**
     * getIdProperty returns this, so it must be the same object as id.
     */
    public final static io.objectbox.Property<BlockNumber> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "BlockNumber";
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "BlockNumber";
    }

    @Override
    public Class<BlockNumber> getEntityClass() {
        return BlockNumber.class;
    }

    @Override
    public io.objectbox.Property<BlockNumber> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<BlockNumber>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<BlockNumber> getIdGetter() {
        // The same instance BlockNumberCursor caches as ID_GETTER to read entity ids.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlockNumber> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}

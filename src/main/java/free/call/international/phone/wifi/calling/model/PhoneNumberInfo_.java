/*
 * Describes PhoneNumberInfo to ObjectBox: its name, entity id 4, the six Property objects used in
 * queries such as PhoneNumberInfo_.phone in DataManager, the id getter and the cursor factory.
 * Each Property gets its position in __ALL_PROPERTIES and its property id in the model, so carrier
 * has position 3 and id 4.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PhoneNumberInfo_ implements EntityInfo<PhoneNumberInfo> {
    public static final CursorFactory<PhoneNumberInfo> __CURSOR_FACTORY = new PhoneNumberInfoCursor.Factory();
    public static final Class<PhoneNumberInfo> __ENTITY_CLASS = PhoneNumberInfo.class;
    public static final String __ENTITY_NAME = "PhoneNumberInfo";
    /**
     * Reads the package-private id field directly instead of calling getId.
     */
    static final PhoneNumberInfoIdGetter __ID_GETTER = new PhoneNumberInfoIdGetter();
    static final class PhoneNumberInfoIdGetter implements IdGetter<PhoneNumberInfo> {
        PhoneNumberInfoIdGetter() {
        }

        @Override
        public long getId(PhoneNumberInfo object) {
            return object.id;
        }
    }

    public static final Property<PhoneNumberInfo>[] __ALL_PROPERTIES;
    /**
     * Declared before the Property fields because they pass it to their constructors, and static
     * fields initialize in source order. Moving it below them would give each Property null.
     */
    public static final PhoneNumberInfo_ __INSTANCE = new PhoneNumberInfo_();
    public static final Property<PhoneNumberInfo> carrier = new Property(__INSTANCE, 3, 4, String.class, "carrier");
    public static final String __DB_NAME = "PhoneNumberInfo";
    public static final int __ENTITY_ID = 4;
    public static final Property<PhoneNumberInfo> __ID_PROPERTY;
    public static final Property<PhoneNumberInfo> geo = new Property(__INSTANCE, 2, 3, String.class, "geo");
    /**
     * The extra true and "id" arguments mark this as the id property.
     */
    public static final Property<PhoneNumberInfo> id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<PhoneNumberInfo> phone = new Property(__INSTANCE, 1, 2, String.class, "phone");
    public static final Property<PhoneNumberInfo> timestamp = new Property(__INSTANCE, 5, 6, Long.TYPE, "timestamp");
    public static final Property<PhoneNumberInfo> type = new Property(__INSTANCE, 4, 5, String.class, "type");

    static {
        // Array slots follow the positions 0 to 5 given to each Property, not the order the fields
        // are declared in.
        Property<PhoneNumberInfo> property = id;
        Property[] propertyArr = new Property[6];
        propertyArr[0] = id;
        propertyArr[1] = phone;
        propertyArr[2] = geo;
        propertyArr[3] = carrier;
        propertyArr[4] = type;
        propertyArr[5] = timestamp;
        __ALL_PROPERTIES = propertyArr;
        __ID_PROPERTY = property;
    }

    @Override
    public Property<PhoneNumberInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<PhoneNumberInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "PhoneNumberInfo";
    }

    @Override
    public Class<PhoneNumberInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Must equal the entity id 4 given to PhoneNumberInfo in MyObjectBox.getModel.
        return 4;
    }

    @Override
    public String getEntityName() {
        return "PhoneNumberInfo";
    }

    @Override
    public IdGetter<PhoneNumberInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<PhoneNumberInfo> getIdProperty() {
        return __ID_PROPERTY;
    }
}

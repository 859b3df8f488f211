/*
 * Gives the ObjectBox store builder the five entity info classes and a serialized schema. The
 * schema assigns every entity and property a numeric id, a uid, a type code and flags. builder()
 * is the entry point, and getModel only feeds it. The ids here must agree with those in the
 * generated info classes, for example entity 4 with property ids 1 to 6 in PhoneNumberInfo_.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Each entity described in getModel also has its info instance registered here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CallRecord_.__INSTANCE);
        builder.entity(BlockNumber_.__INSTANCE);
        builder.entity(CheckInRecord_.__INSTANCE);
        builder.entity(PhoneNumberInfo_.__INSTANCE);
        builder.entity(AddCreditsRecord_.__INSTANCE);
        return builder;
    }

    // Serialized entity model with the ids and uids of all entities and properties
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity id 5 with this uid is CheckInRecord, the highest of the ids 1 to 5 used below.
        modelBuilder.lastEntityId(5, 1636005096975946388L);
        // No indexes or relations are declared, so both last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CallRecord");
        entityBuilder.id(3, 4356333232996909726L);
        // Property ids do not follow declaration order (1, 2, 3, 4, 10, 11, 8, 9, 5, 6, 7). The
        // last id 11 and its uid are those of tz.
        entityBuilder.lastPropertyId(11, 5682846204748001358L);

        entityBuilder.flags(1);
        // Type code 6 is the one PhoneNumberInfo uses for its long id and timestamp, and 9 the one
        // for its strings. Id properties carry flag 1, most number fields carry flag 4, and
        // strings and the date property carry none.
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 7398149093146756271L);
        propertyBuilder.flags(1);

        propertyBuilder = entityBuilder.property("type", 5);
        propertyBuilder.id(2, 7647056502696063059L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("displayName", 9);
        propertyBuilder.id(3, 542880171149745261L);

        propertyBuilder = entityBuilder.property("phoneNumber", 9);
        propertyBuilder.id(4, 3344839071711106011L);

        propertyBuilder = entityBuilder.property("rates", 5);
        propertyBuilder.id(10, 2082041161863115034L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("tz", 9);
        propertyBuilder.id(11, 5682846204748001358L);

        propertyBuilder = entityBuilder.property("countryPrefix", 9);
        propertyBuilder.id(8, 1299290918762848159L);

        propertyBuilder = entityBuilder.property("countryIso", 9);
        propertyBuilder.id(9, 8284729469137455511L);

        propertyBuilder = entityBuilder.property("duration", 6);
        propertyBuilder.id(5, 588651731067970789L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("internal", 1);
        propertyBuilder.id(6, 3342035877243117343L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("createTime", 6);
        propertyBuilder.id(7, 6419397651845359906L);
        propertyBuilder.flags(4);

        // entityDone closes this entity so the next modelBuilder.entity call can start another.
        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("BlockNumber");
        entityBuilder.id(2, 4795410620606114991L);
        entityBuilder.lastPropertyId(4, 6816568726405023931L);

        propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 6378147398559032910L);
        propertyBuilder.flags(1);

        propertyBuilder = entityBuilder.property("number", 9);
        propertyBuilder.id(2, 8158609029051634377L);

        propertyBuilder = entityBuilder.property("comment", 9);
        propertyBuilder.id(3, 438633915703065936L);

        // Code 10 appears only for this date property.
        propertyBuilder = entityBuilder.property("date", 10);
        propertyBuilder.id(4, 6816568726405023931L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("CheckInRecord");
        entityBuilder.id(5, 1636005096975946388L);
        entityBuilder.lastPropertyId(4, 1777420697804760987L);

        entityBuilder.flags(1);
        propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 6285994832998573872L);
        propertyBuilder.flags(1);

        propertyBuilder = entityBuilder.property("credits", 5);
        propertyBuilder.id(2, 4199107863363533464L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("index", 5);
        propertyBuilder.id(3, 1122010017096128567L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("timestamp", 6);
        propertyBuilder.id(4, 1777420697804760987L);
        propertyBuilder.flags(4);

        entityBuilder.entityDone();


        // Must match PhoneNumberInfo_: entity id 4, with phone 2, geo 3, carrier 4, type 5 and
        // timestamp 6.
        entityBuilder = modelBuilder.entity("PhoneNumberInfo");
        entityBuilder.id(4, 6563512153827657310L);
        entityBuilder.lastPropertyId(6, 3084304193971482644L);

        propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 2145928981775910155L);
        propertyBuilder.flags(1);

        propertyBuilder = entityBuilder.property("phone", 9);
        propertyBuilder.id(2, 2119791651573540659L);

        propertyBuilder = entityBuilder.property("geo", 9);
        propertyBuilder.id(3, 1468058880961436447L);

        propertyBuilder = entityBuilder.property("carrier", 9);
        propertyBuilder.id(4, 5115494958372173376L);

        propertyBuilder = entityBuilder.property("type", 9);
        propertyBuilder.id(5, 3693086608872806445L);

        propertyBuilder = entityBuilder.property("timestamp", 6);
        propertyBuilder.id(6, 3084304193971482644L);
        propertyBuilder.flags(4);

        entityBuilder.entityDone();

        // Here type is a string (code 9), as save2LocalDb(int, String) passes it, unlike
        // CallRecord's numeric type (code 5).
        entityBuilder = modelBuilder.entity("AddCreditsRecord");
        entityBuilder.id(1, 1046900088743405700L);
        entityBuilder.lastPropertyId(4, 8688146213611321991L);

        propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 504920805905997562L);
        propertyBuilder.flags(1);

        propertyBuilder = entityBuilder.property("credits", 5);
        propertyBuilder.id(2, 8345826472588294405L);
        propertyBuilder.flags(4);

        propertyBuilder = entityBuilder.property("type", 9);
        propertyBuilder.id(3, 8835279203939180774L);

        propertyBuilder = entityBuilder.property("timestamp", 6);
        propertyBuilder.id(4, 8688146213611321991L);
        propertyBuilder.flags(4);

        entityBuilder.entityDone();

        // The returned bytes go to the BoxStoreBuilder constructor in builder().
        return modelBuilder.build();
    }
}

package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Store setup for the five entities. The entity and property ids and uids here must stay unchanged
 * for existing databases to keep mapping to these classes.
 */
public class MyObjectBox {

    /**
     * Registers the info object of each of the five entities described in the model below.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.a(CallRecord_.__INSTANCE);
        builder.a(BlockNumber_.__INSTANCE);
        builder.a(CheckInRecord_.__INSTANCE);
        builder.a(PhoneNumberInfo_.__INSTANCE);
        builder.a(AddCreditsRecord_.__INSTANCE);
        return builder;
    }

    // Serialized entity model with the ids and uids of all entities and properties
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This id and uid equal CheckInRecord's (entity id 5), the highest entity id in the model.
        modelBuilder.a(5, 1636005096975946388L);
        modelBuilder.b(0, 0L);
        modelBuilder.c(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.a("CallRecord");
        entityBuilder.a(3, 4356333232996909726L);
        // This pair equals the entity's highest property id and uid, here tz with id 11.
        // Properties are not declared in id order: rates is 10 and countryPrefix is 8.
        entityBuilder.b(11, 5682846204748001358L);

        entityBuilder.a(1);
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.a("id", 6);
        propertyBuilder.a(1, 7398149093146756271L);
        propertyBuilder.a(5);

        propertyBuilder = entityBuilder.a("type", 5);
        propertyBuilder.a(2, 7647056502696063059L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("displayName", 9);
        propertyBuilder.a(3, 542880171149745261L);

        propertyBuilder = entityBuilder.a("phoneNumber", 9);
        propertyBuilder.a(4, 3344839071711106011L);

        propertyBuilder = entityBuilder.a("rates", 5);
        propertyBuilder.a(10, 2082041161863115034L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("tz", 9);
        propertyBuilder.a(11, 5682846204748001358L);

        propertyBuilder = entityBuilder.a("countryPrefix", 9);
        propertyBuilder.a(8, 1299290918762848159L);

        propertyBuilder = entityBuilder.a("countryIso", 9);
        propertyBuilder.a(9, 8284729469137455511L);

        propertyBuilder = entityBuilder.a("duration", 6);
        propertyBuilder.a(5, 588651731067970789L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("internal", 1);
        propertyBuilder.a(6, 3342035877243117343L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("createTime", 6);
        propertyBuilder.a(7, 6419397651845359906L);
        propertyBuilder.a(4);

        entityBuilder.b();


        entityBuilder = modelBuilder.a("BlockNumber");
        entityBuilder.a(2, 4795410620606114991L);
        // Again the highest property: date, id 4.
        entityBuilder.b(4, 6816568726405023931L);

        propertyBuilder = entityBuilder.a("id", 6);
        propertyBuilder.a(1, 6378147398559032910L);
        propertyBuilder.a(5);

        propertyBuilder = entityBuilder.a("number", 9);
        propertyBuilder.a(2, 8158609029051634377L);

        propertyBuilder = entityBuilder.a("comment", 9);
        propertyBuilder.a(3, 438633915703065936L);

        propertyBuilder = entityBuilder.a("date", 10);
        propertyBuilder.a(4, 6816568726405023931L);

        entityBuilder.b();


        entityBuilder = modelBuilder.a("CheckInRecord");
        // Entity id 5, the one referenced at the top of the model.
        entityBuilder.a(5, 1636005096975946388L);
        entityBuilder.b(4, 1777420697804760987L);

        entityBuilder.a(1);
        propertyBuilder = entityBuilder.a("id", 6);
        propertyBuilder.a(1, 6285994832998573872L);
        propertyBuilder.a(5);

        propertyBuilder = entityBuilder.a("credits", 5);
        propertyBuilder.a(2, 4199107863363533464L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("index", 5);
        propertyBuilder.a(3, 1122010017096128567L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("timestamp", 6);
        propertyBuilder.a(4, 1777420697804760987L);
        propertyBuilder.a(4);

        entityBuilder.b();


        entityBuilder = modelBuilder.a("PhoneNumberInfo");
        // Entity id 4 and property ids 1 to 6 must match __ENTITY_ID and the Property ids in
        // PhoneNumberInfo_.
        entityBuilder.a(4, 6563512153827657310L);
        // Points to timestamp, id 6, the highest property id of this entity.
        entityBuilder.b(6, 3084304193971482644L);

        propertyBuilder = entityBuilder.a("id", 6);
        propertyBuilder.a(1, 2145928981775910155L);
        propertyBuilder.a(5);

        propertyBuilder = entityBuilder.a("phone", 9);
        propertyBuilder.a(2, 2119791651573540659L);

        propertyBuilder = entityBuilder.a("geo", 9);
        propertyBuilder.a(3, 1468058880961436447L);

        propertyBuilder = entityBuilder.a("carrier", 9);
        propertyBuilder.a(4, 5115494958372173376L);

        propertyBuilder = entityBuilder.a("type", 9);
        propertyBuilder.a(5, 3693086608872806445L);

        propertyBuilder = entityBuilder.a("timestamp", 6);
        propertyBuilder.a(6, 3084304193971482644L);
        propertyBuilder.a(4);

        entityBuilder.b();

        entityBuilder = modelBuilder.a("AddCreditsRecord");
        // AddCreditsRecord has entity id 1 though it is described last; the model order does not
        // follow the ids.
        entityBuilder.a(1, 1046900088743405700L);
        entityBuilder.b(4, 8688146213611321991L);

        propertyBuilder = entityBuilder.a("id", 6);
        propertyBuilder.a(1, 504920805905997562L);
        propertyBuilder.a(5);

        propertyBuilder = entityBuilder.a("credits", 5);
        propertyBuilder.a(2, 8345826472588294405L);
        propertyBuilder.a(4);

        propertyBuilder = entityBuilder.a("type", 9);
        propertyBuilder.a(3, 8835279203939180774L);

        propertyBuilder = entityBuilder.a("timestamp", 6);
        propertyBuilder.a(4, 8688146213611321991L);
        propertyBuilder.a(4);

        entityBuilder.b();

        return modelBuilder.a();
    }
}

/*
 * Writes AddCreditsRecord objects into an ObjectBox store. The Factory builds a cursor for a
 * transaction, and put packs the entity's fields into one native collect call keyed by the
 * property ids cached from AddCreditsRecord_. It then copies the id the store returns back onto
 * the entity.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AddCreditsRecordCursor extends Cursor<AddCreditsRecord> {
    private final static AddCreditsRecord_.AddCreditsRecordIdGetter ID_GETTER = AddCreditsRecord_.__ID_GETTER;

    private final static int __ID_credits = AddCreditsRecord_.credits.id;
    private final static int __ID_type = AddCreditsRecord_.type.id;
    private final static int __ID_timestamp = AddCreditsRecord_.timestamp.id;

    public AddCreditsRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AddCreditsRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AddCreditsRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AddCreditsRecord entity) {
        String type = entity.type;
        // A null type gets property id 0, so the string slot is left unwritten.
        int __id2 = type != null ? __ID_type : 0;

        // Flag 3 marks this call as both the first and the completing part of the put. Timestamp
        // and credits both go into long slots.
        long id = collect313311(cursor, entity.id, 3, __id2, type, 0, null, 0, null, 0, null, __ID_timestamp, entity.timestamp, __ID_credits, entity.credits, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.id = id;
        return id;
    }

    static final class Factory implements CursorFactory<AddCreditsRecord> {
        @Override
        public Cursor<AddCreditsRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AddCreditsRecordCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Saves CheckInRecord objects to ObjectBox. put sends timestamp, credits and index in one native
 * call and writes the returned id back onto the entity. The Factory supplies cursors for
 * transactions.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CheckInRecordCursor extends Cursor<CheckInRecord> {
    private final static CheckInRecord_.CheckInRecordIdGetter ID_GETTER = CheckInRecord_.__ID_GETTER;

    private final static int __ID_credits = CheckInRecord_.credits.id;
    private final static int __ID_index = CheckInRecord_.index.id;
    private final static int __ID_timestamp = CheckInRecord_.timestamp.id;

    public CheckInRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CheckInRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CheckInRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings("unused")
    public final long put(CheckInRecord entity) {
        // Flag 3 does the whole put in one call. collect004000 takes four long slots: timestamp
        // uses one, the two ints take two more, and the fourth is skipped with id 0. The state
        // field is not sent.
        long id = collect004000(cursor, entity.getId(), 3, __ID_timestamp, entity.getTimestamp(), __ID_credits, entity.getCredits(), __ID_index, entity.getIndex(), 0, 0);
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<CheckInRecord> {
        @Override
        public Cursor<CheckInRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CheckInRecordCursor(tx, cursor, boxStore);
        }
    }
}

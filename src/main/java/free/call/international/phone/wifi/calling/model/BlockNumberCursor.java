/*
 * Persists BlockNumber objects through ObjectBox. put gathers number, comment and date into a
 * single collect call and writes the store-assigned id back onto the entity. Factory is how the
 * store obtains a cursor bound to a transaction.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class BlockNumberCursor extends Cursor<BlockNumber> {
    private final static BlockNumber_.BlockNumberIdGetter ID_GETTER = BlockNumber_.__ID_GETTER;

    private final static int __ID_number = BlockNumber_.number.id;
    private final static int __ID_comment = BlockNumber_.comment.id;
    private final static int __ID_date = BlockNumber_.date.id;

    public BlockNumberCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlockNumber_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BlockNumber entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings("unused")
    public final long put(BlockNumber entity) {
        String number = entity.number;
        int __id = number != null ? __ID_number : 0;
        String comment = entity.comment;
        int __id2 = comment != null ? __ID_comment : 0;
        Date date = entity.date;
        // Each nullable field maps to property id 0 when null, which leaves that slot unwritten.
        int __id3 = date != null ? __ID_date : 0;

        // The date is stored as epoch milliseconds from getTime in the first long slot. The
        // ternary avoids dereferencing a null date, so a null date sends id 0 with value 0.
        long __assignedId = collect313311(cursor, entity.id, 3, __id, number, __id2, comment, 0, null, 0, null, __id3, __id3 != 0 ? date.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BlockNumber> {
        @Override
        public Cursor<BlockNumber> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BlockNumberCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Entity for a one-off credit award; new awards use the two-argument constructor, which leaves id
 * at 0 so ObjectBox assigns one on put.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.annotation.Entity;

/**
 * Credits earned once, by type. Persisted through AddCreditsRecordCursor; timestamp is the moment
 * the record is built, so today's window finds it.
 */
@Entity
public class AddCreditsRecord {
    long id;

    int credits;

    String type;

    long timestamp;

    /**
     * Read back by the store: the model has no no-arg flag for this entity, so it takes every
     * property in model order.
     */
    public AddCreditsRecord(long id, int credits, String type, long timestamp) {
        this.id = id;
        this.credits = credits;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Builds a new record whose timestamp is taken now, in milliseconds since the epoch.
     */
    public AddCreditsRecord(int credits, String type) {
        this.credits = credits;
        this.type = type;
        timestamp = System.currentTimeMillis();
    }

    public int getCredits() {
        return credits;
    }
}

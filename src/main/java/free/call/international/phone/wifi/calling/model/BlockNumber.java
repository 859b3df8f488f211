/*
 * Entity for one blocked number; it has only the all-property constructor, so each instance is
 * built with id, number, comment and date together, and no field has a getter here.
 */
package free.call.international.phone.wifi.calling.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

/**
 * A blocked number with a comment and the date it was added. Persisted through BlockNumberCursor.
 */
@Entity
public class BlockNumber {
    long id;

    String number;

    String comment;

    Date date;

    /**
     * Read back by the store: the model has no no-arg flag for this entity, so it takes every
     * property in model order.
     */
    public BlockNumber(long id, String number, String comment, Date date) {
        this.id = id;
        this.number = number;
        this.comment = comment;
        this.date = date;
    }
}

/*
 * Contract for anything that accepts an item; the boolean reports whether the add took effect.
 */
package app.collections;

import app.common.items.Item;

public interface Collector {
    boolean add(Item item);
}

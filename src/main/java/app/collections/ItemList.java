/*
 * Collects items into an insertion-ordered list that keeps duplicates and exposes that list for
 * reading.
 */
package app.collections;

import app.common.items.Item;

import java.util.ArrayList;
import java.util.List;

public final class ItemList implements ItemCollector {

    private final List<Item> items = new ArrayList<>();

    @Override
    public final List<Item> getItems() {
        // Returns the live backing list rather than a copy, so changes made by callers alter this
        // collector.
        return this.items;
    }

    @Override
    public final boolean add(Item item) {
        return this.items.add(item);
    }
}

/*
 * Collector whose gathered items can also be read back as a list.
 */
package app.collections;

import app.common.items.Item;

import java.util.List;

public interface ItemCollector extends Collector {

    List<Item> getItems();
}

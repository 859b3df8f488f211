package app.common.items;

/** An entry that an {@link app.collections.ItemCollector} holds. */
public interface Item {
}

// Replacement for android.support.v4.util.ArrayMap of the old support-compat library (not served by
// Maven Central), which transitionseverywhere 1.8.1 uses; androidx.collection does the work.
package android.support.v4.util;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {

    public ArrayMap() {
    }

    public ArrayMap(SimpleArrayMap<K, V> map) {
        super(map);
    }
}

// Replacement for android.support.v4.util.SimpleArrayMap of the old support-compat library (not served by
// Maven Central), which transitionseverywhere 1.8.1 uses; androidx.collection does the work. It extends
// androidx's ArrayMap so that the support ArrayMap below is both a SimpleArrayMap and a java.util.Map.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {

    public SimpleArrayMap() {
    }

    public SimpleArrayMap(SimpleArrayMap<K, V> map) {
        super(map);
    }
}

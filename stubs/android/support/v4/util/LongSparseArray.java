// Replacement for android.support.v4.util.LongSparseArray of the old support-compat library (not served by
// Maven Central), which transitionseverywhere 1.8.1 uses; androidx.collection does the work.
package android.support.v4.util;

public class LongSparseArray<E> extends androidx.collection.LongSparseArray<E> {
}

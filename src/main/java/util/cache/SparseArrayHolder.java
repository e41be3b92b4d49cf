/*
 * Holds one SparseArray, created with initial capacity 10 when the holder is built.
 */
package util.cache;

import android.util.SparseArray;

public final class SparseArrayHolder<E> {
    public final SparseArray<E> sparseArray;

    public SparseArrayHolder(int i) {
        this.sparseArray = new SparseArray<>(10);
    }
}

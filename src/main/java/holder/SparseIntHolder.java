/*
 * Abstract base class that only carries a public SparseIntArray field for subclasses. The field
 * stays null until something assigns it.
 */
package holder;

import android.util.SparseIntArray;

public abstract class SparseIntHolder<T> {
    public SparseIntArray sparseArray;
}

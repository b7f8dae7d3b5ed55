/*
 * Generic factory contract that allocates a typed array of Parcelable elements of a given size.
 */
package app.ixdetix;

import android.os.Parcelable;

public interface ParcelCreatorArray<T extends Parcelable> {
    T[] createArray(int size);
}

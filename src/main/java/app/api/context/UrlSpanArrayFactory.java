/*
 * Supplies typed PepperURLSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperURLSpan;

import app.ixdetix.ParcelCreatorArray;

public class UrlSpanArrayFactory implements ParcelCreatorArray {
    public UrlSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperURLSpan[], so other Parcelable types cannot be stored.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperURLSpan[length];
    }
}

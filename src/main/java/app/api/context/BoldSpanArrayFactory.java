/*
 * Supplies typed PepperBoldSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperBoldSpan;

import app.ixdetix.ParcelCreatorArray;

public class BoldSpanArrayFactory implements ParcelCreatorArray {
    public BoldSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperBoldSpan[], so storing any other Parcelable in it throws
     * ArrayStoreException.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperBoldSpan[length];
    }
}

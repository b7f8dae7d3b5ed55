/*
 * Supplies typed PepperSeparatorSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;

import app.ixdetix.ParcelCreatorArray;

public class SeparatorSpanArrayFactory implements ParcelCreatorArray {
    public SeparatorSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperSeparatorSpan[], so storing another Parcelable throws
     * ArrayStoreException.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperSeparatorSpan[length];
    }
}

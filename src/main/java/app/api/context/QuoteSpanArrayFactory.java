/*
 * Supplies typed PepperQuoteSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;

import app.ixdetix.ParcelCreatorArray;

public class QuoteSpanArrayFactory implements ParcelCreatorArray {
    public QuoteSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperQuoteSpan[], so storing another Parcelable throws
     * ArrayStoreException.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperQuoteSpan[length];
    }
}

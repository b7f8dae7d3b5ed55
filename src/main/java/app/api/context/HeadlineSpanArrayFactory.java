/*
 * Supplies typed PepperHeadlineSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;

import app.ixdetix.ParcelCreatorArray;

public class HeadlineSpanArrayFactory implements ParcelCreatorArray {
    public HeadlineSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperHeadlineSpan[], so other Parcelable types cannot be stored
     * in it.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperHeadlineSpan[length];
    }
}

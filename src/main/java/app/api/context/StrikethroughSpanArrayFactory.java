/*
 * Supplies typed PepperStrikethroughSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;

import app.ixdetix.ParcelCreatorArray;

public class StrikethroughSpanArrayFactory implements ParcelCreatorArray {
    public StrikethroughSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * A negative length throws NegativeArraySizeException; zero gives an empty
     * PepperStrikethroughSpan[].
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperStrikethroughSpan[length];
    }
}

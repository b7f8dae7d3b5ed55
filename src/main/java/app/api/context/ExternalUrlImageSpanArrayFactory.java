/*
 * Supplies typed ExternalUrlImageLocationSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;

import app.ixdetix.ParcelCreatorArray;

public class ExternalUrlImageSpanArrayFactory implements ParcelCreatorArray {
    public ExternalUrlImageSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * Elements must be ExternalUrlImageLocationSpan instances; storing another Parcelable type
     * throws ArrayStoreException.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new ExternalUrlImageLocationSpan[length];
    }
}

/*
 * Supplies typed PepperImageLocationSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;

import app.ixdetix.ParcelCreatorArray;

public class ImageLocationSpanArrayFactory implements ParcelCreatorArray {
    public ImageLocationSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * A negative length throws NegativeArraySizeException; otherwise every slot starts out null.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperImageLocationSpan[length];
    }
}

/*
 * Supplies typed PepperBulletSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperBulletSpan;

import app.ixdetix.ParcelCreatorArray;

public class BulletSpanArrayFactory implements ParcelCreatorArray {
    public BulletSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * A negative length throws NegativeArraySizeException; zero gives an empty PepperBulletSpan[].
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperBulletSpan[length];
    }
}

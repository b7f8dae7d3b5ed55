/*
 * Supplies typed arrays for parcel reading. createArray returns a PepperItalicSpan array of the
 * requested length with null slots, and the constructor ignores its holder argument.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperItalicSpan;

import app.ixdetix.ParcelCreatorArray;

public class ItalicSpanCreator implements ParcelCreatorArray {
    public ItalicSpanCreator(RichContentHolder richContentHolder) {
    }

    @Override // app.ixdetix.ParcelCreatorArray
    public Parcelable[] createArray(int i) {
        return new PepperItalicSpan[i];
    }
}

/*
 * Supplies typed PepperUserMentionSpan arrays through the ParcelCreatorArray interface.
 */
package app.api.context;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;

import app.ixdetix.ParcelCreatorArray;

public class UserMentionSpanArrayFactory implements ParcelCreatorArray {
    public UserMentionSpanArrayFactory(RichContentHolder richContentHolder) {
    }

    /**
     * The array's runtime type is PepperUserMentionSpan[], so storing another Parcelable throws
     * ArrayStoreException.
     */
    @Override
    public Parcelable[] createArray(int length) {
        return new PepperUserMentionSpan[length];
    }
}

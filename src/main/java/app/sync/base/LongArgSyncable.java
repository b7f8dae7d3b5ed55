/*
 * Base for Syncable subclasses carrying one public long argument, which stays -1 until a caller
 * assigns it.
 */
package app.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class LongArgSyncable extends Syncable {

    public long longArg = -1;

    public LongArgSyncable(Context context) {
        super(context);
    }

}

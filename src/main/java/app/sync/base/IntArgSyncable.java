/*
 * Base for Syncable subclasses that carry one int argument, fixed at construction.
 */
package app.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class IntArgSyncable extends Syncable {

    public final int intArg;

    public IntArgSyncable(Context context, int intArg) {
        super(context);
        this.intArg = intArg;
    }

}

/*
 * Runs one syncable, which a subclass builds in createSync, inside a ChainedTask. It writes the
 * chain's result code into the argument bundle under "arg:status" and returns that same bundle.
 */
package f.a.g.a.h.a.c.tasks;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.TemplateSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public abstract class SyncTask<Sync extends TemplateSyncable> extends Loader {
    /** Page number. */
    public int page = 1;

    public SyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        Sync sync = createSync(context);
        ChainedTask chainedTask = new ChainedTask(context, bundle);
        chainedTask.tasks.add(sync);
        int status = chainedTask.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // When the bundle has no "arg:page" entry, page falls back to 1, the same as the field's
        // initial value.
        page = bundle.getInt("arg:page", 1);
    }

    public abstract Sync createSync(Context context);
}

package app.tasks.sync;

import android.content.Context;
import android.os.Bundle;

import app.feed.model.JsonContext;
import app.sync.action.SavedThreadSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Saves a thread for later, or removes it from the saved list (arg:save), and hands back under
 * arg:saved which of the two it did.
 */
public class SaveThreadTask extends Loader {
    public long threadId = -1;
    public boolean save;
    public JsonContext ocularContext;

    public SaveThreadTask(final Context context, final Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
        save = arguments.getBoolean("arg:save", true);
        ocularContext = (JsonContext) arguments.getSerializable("arg:ocular_context");
    }

    @Override
    public Object loadInBackground() {
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(new SavedThreadSyncable(context, threadId, save, ocularContext));
        bundle.putInt("arg:status", syncTask.run());
        bundle.putBoolean("arg:saved", save);
        return bundle;
    }
}

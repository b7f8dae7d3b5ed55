package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Base of the keyword alert tasks: each adds its keyword syncs to one chain, which runs in the
 * background; the chain's status goes into the task's bundle under "arg:status".
 */
public abstract class KeywordBaseTask extends Loader
{
    public KeywordBaseTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * Appends this task's syncs to the chain, in the order they must run.
     */
    public abstract void addTasks(final Context context, final ChainedTask task);

    @Override
    public Object loadInBackground()
    {
        final ChainedTask task = new ChainedTask(context, bundle);
        addTasks(context, task);
        bundle.putInt("arg:status", task.run());
        return bundle;
    }
}

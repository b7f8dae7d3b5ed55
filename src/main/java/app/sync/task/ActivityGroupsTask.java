package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ActivityConfigSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Asynchronously loads the activity types.
 */
public class ActivityGroupsTask extends Loader
{
    /**
     * Creates a new instance of the {@link ActivityGroupsTask} class.
     * @param context the context
     * @param bundle the bundle
     */
    public ActivityGroupsTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * The status is always written, but the groups only on status 1, so callers must check the
     * status before reading them.
     */
    @Override
    public Object loadInBackground()
    {
        // Load the activity configuration
        final ActivityConfigSync configSync = new ActivityConfigSync(context);
        final ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(configSync);
        final int status = task.run();

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        if (status == 1) {
            // On any other status, an earlier value under this key is left in the bundle.
            bundle.putParcelableArray("res_activity_groups", configSync.groups);
        }
        return bundle;
    }
}

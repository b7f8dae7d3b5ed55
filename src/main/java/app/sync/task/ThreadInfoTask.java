package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.ixdetix.AppHelpers;
import app.sync.action.ThreadPostSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

import java.util.ArrayList;

/**
 * Sends an action for a thread's additional information.
 */
public class ThreadInfoTask extends Loader
{
    /**
     * The unique identifier of the {@link Thread}
     */
    public long threadId = -1;

    /**
     * The unique identifier of the {@link Thread}'s additional information
     */
    public long threadAdditionalInfoId = -1;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public ThreadInfoTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        threadId = arguments.getLong("arg:thread_id", -1);
        threadAdditionalInfoId = arguments.getLong("arg:thread_additional_info_id", -1);
    }

    /**
     * Sends a fixed action code with no form ID and no text. Only the thread ID and the
     * additional-info ID vary, and mentions are always an empty list.
     */
    @Override
    public Object loadInBackground()
    {
        // Send the action for the additional information
        final ThreadPostSyncable threadSync =
            new ThreadPostSyncable(context, 40963, null, threadId,
                threadAdditionalInfoId, null, new ArrayList<String>());
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(threadSync);
        final int status = syncTask.run();

        // Update the local items on success
        if (status == 1) {
            // The local alert is removed only on status 1. On status 2 or any failure it stays.
            AppHelpers.removeAlert(threadAdditionalInfoId);
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.ixdetix.ErrorHandler;
import app.sync.action.ThreadMutexSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Asynchronously loads a {@link Thread}'s mutex ID.
 */
public class ThreadLookupTask extends Loader
{
    /**
     * The unique identifier of the {@link Thread}
     */
    public long threadId = -1;

    /**
     * The unique identifier of the {@link Thread}'s type
     */
    public long threadTypeId = -1;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public ThreadLookupTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
    }

    /**
     * Only status 1 is checked against the mutex; every other status passes through unchanged.
     */
    @Override
    public Object loadInBackground()
    {
        // Check if the current thread type ID matches the mutex
        final ThreadMutexSync threadSync = new ThreadMutexSync(context, threadId, null);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(threadSync);
        int status = syncTask.run();

        // Verify that the thread has a valid mutex ID
        if (status == 1) {
            // A mutexId of -1 keeps status 1. Any other value that differs from threadTypeId
            // becomes the status from handleErrorCode. Example: expected type 2 and mutex 5 give
            // handleErrorCode(5).
            if (threadSync.mutexId != -1 && threadTypeId != threadSync.mutexId) {
                status = ErrorHandler.handleErrorCode(threadSync.mutexId);
            }
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

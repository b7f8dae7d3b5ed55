package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.account.prefs.AppPreferences;
import app.sync.action.ThreadClaimCodeSync;
import app.sync.action.ThreadSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Checks the status of a {@link Thread}.
 */
public class ThreadStatusTask extends Loader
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
    public ThreadStatusTask(final Context context, final Bundle bundle)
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

    @Override
    public Object loadInBackground()
    {
        // Create a claim code task
        final ThreadClaimCodeSync claimCodeSync = new ThreadClaimCodeSync(context, threadId, null);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(claimCodeSync);
        int status = syncTask.run();

        // Look up the thread for these claim code statuses
        ThreadSync threadSync = null;
        // Only these four claim-code statuses start a second lookup, and the second lookup's
        // status replaces the first.
        if (status == 61544 || status == 61545 || status == 61546 ||
            status == 61547) {

            // Create a thread sync task
            threadSync = new ThreadSync(context, new AppPreferences(context), threadId);
            final ChainedTask threadTask = new ChainedTask(context, bundle);
            threadTask.tasks.add(threadSync);
            status = threadTask.run();
        }

        // Check if the thread type differs from the expected one
        if (status == 1) {
            // The values come from threadSync when the second lookup ran, otherwise from the
            // claim-code sync.
            final long relatedThreadId = threadSync != null ? threadSync.oldestId : claimCodeSync.claimTimestamp;
            // A value of -1, or one equal to the expected type, falls through to the ID check
            // below.
            if (relatedThreadId > -1 && threadTypeId != relatedThreadId) {

                // Map the returned thread type to a status
                if (relatedThreadId == 1) {
                    status = 20480;
                }

                else if (relatedThreadId == 2) {
                    status = 20484;
                }

                else if (relatedThreadId == 3) {
                    status = 20481;
                }

                else if (relatedThreadId == 4) {
                    status = 20482;
                }

                // Any other thread type
                else {
                    status = 20483;
                }
            }

            // Use the new thread ID
            else {
                final long newThreadId = threadSync != null ? threadSync.newestId : claimCodeSync.claimId;
                // A changed ID is written back under the argument key and reported with its own
                // status. Otherwise the status is reset to 1.
                if (newThreadId > -1 && newThreadId != threadId) {
                    bundle.putLong("arg:thread_id", newThreadId);
                    status = 27135;
                } else {
                    status = 1;
                }
            }
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

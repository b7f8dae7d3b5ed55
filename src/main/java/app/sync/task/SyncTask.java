package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.api.request.PepperApiService;
import app.di.AppProviders;
import app.sync.action.AccountDeleteSync;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.sync.base.Syncable;
import startup.task.base.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the account synchronization task.
 */
public class SyncTask extends Loader
{
    /**
     * Constructs a new instance.
     * @param context the context
     * @param bundle the data bundle
     */
    public SyncTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground()
    {
        // Create the account synchronization
        final AccountDeleteSync accountDeleteSync = new AccountDeleteSync(context);

        // Create the sync tasks
        final List<Task> tasks = new ArrayList<>();
        tasks.add(accountDeleteSync);

        // Execute the synchronization and the tasks
        final Task[] allTasks = tasks.toArray(new Task[tasks.size()]);
        // One session is resolved before the loop and shared by every Syncable task.
        final PepperApiService session = PepperApiService.fromCurrentUser(context);

        // Run the tasks sequentially
        int status = 0;
        // Status 1 and 2 both count as success and continue. Any other value stops the loop and is
        // the one reported. An empty list would leave status 0.
        for (int index = 0; index < allTasks.length; index++) {
            final Task task = allTasks[index];
            if (task instanceof Syncable) {
                ((Syncable) task).session = session;
            }
            status = task.run();

            // If the task was successful, continue to the next
            if (status == 1 || status == 2) {
                continue;
            }

            // Exit if the synchronization failed: no need to continue
            else {
                break;
            }
        }

        // Refresh the content providers
        if (status == 1) {
            AppProviders.refreshProviders(context);
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

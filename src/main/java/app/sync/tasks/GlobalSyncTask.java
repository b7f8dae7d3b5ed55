/*
 * Off the main thread, builds an ActivityMarkReadSync for the given device id, gives it the
 * current user's PepperApiService if it is Syncable, and runs it. The Context is held weakly, so a
 * collected context or a missing argument skips all work. onPostExecute clears the reference once
 * the background step ends.
 */
package app.sync.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.request.PepperApiService;
import app.sync.action.ActivityMarkReadSync;
import startup.task.base.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GlobalSyncTask extends AsyncTask<Long, Void, Boolean> {

    public final WeakReference<Context> contextReference;

    public GlobalSyncTask(WeakReference<Context> contextReference) {

        super();
        this.contextReference = contextReference;
    }

    @Override
    public Boolean doInBackground(Long... params) {

        Context context = contextReference.get();
        // All three conditions must hold. A collected context, a null params array or an empty one
        // skips straight to returning true.
        if (context != null && params != null && params.length > 0) {

            // params[0] is unboxed with longValue(), so a null first element throws instead of
            // being skipped.
            long deviceId = params[0].longValue();
            List<Task> tasks = new ArrayList<>();
            // Every run uses a user id of -1 and null as the last constructor argument.
            long userId = -1L;
            tasks.add(new ActivityMarkReadSync(context, deviceId, userId, null));

            Task[] array = tasks.toArray(new Task[tasks.size()]);

            // The session is looked up once per doInBackground call and shared by every Syncable
            // task in the array.
            PepperApiService session = PepperApiService.fromCurrentUser(context);

            for (int i = 0; i < array.length; i++) {
                Task task = array[i];
                if (task instanceof Syncable) {
                    ((Syncable) task).session = session;
                }
                int result = task.run();

                // only results 1 and 2 let the remaining tasks run
                if (result != 1 &&
                        result != 2) {
                    break;
                }
            }
        }
        // Returns true whether the task ran, was skipped or ended the loop, so the result does not
        // report the outcome.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {

        // Runs on the main thread after doInBackground. Once cleared, any later get() on the
        // reference returns null.
        contextReference.clear();
        super.onPostExecute(result);
    }
}

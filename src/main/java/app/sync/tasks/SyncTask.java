/*
 * Runs a DeviceIdSync for a device id on a background thread, using a weakly held Context and the
 * current user's PepperApiService. The id comes from the first Long argument. If the Context has
 * been collected or no argument is given, nothing runs; either way, onPostExecute clears the
 * reference afterwards.
 */
package app.sync.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.request.PepperApiService;
import app.sync.action.DeviceIdSync;
import startup.task.base.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SyncTask extends AsyncTask<Long, Void, Boolean> {

    public final WeakReference<Context> contextReference;

    public SyncTask(WeakReference<Context> contextReference) {
        super();

        this.contextReference = contextReference;
    }

    @Override
    public Boolean doInBackground(Long... params) {

        Context context = contextReference.get();
        // All three conditions must hold. A collected context, a null params array or an empty one
        // skips straight to returning true.
        if (context != null && params != null && params.length > 0) {

            // params[0] is unboxed, so a null first element throws instead of being skipped.
            long deviceId = params[0].longValue();
            List<Task> tasks = new ArrayList<>();
            // DeviceIdSync is the only task added, so the array holds exactly one element.
            tasks.add(new DeviceIdSync(context, deviceId));

            Task[] array = tasks.toArray(new Task[tasks.size()]);

            // Looked up once per doInBackground call and shared by every Syncable task in the
            // array.
            PepperApiService session = PepperApiService.fromCurrentUser(context);

            for (int i = 0; i < array.length; i++) {
                Task task = array[i];
                // The session is set before execute(), so a Syncable task runs against the current
                // user's PepperApiService.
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
        // Returns true whether the task ran, was skipped or ended the loop, so callers cannot tell
        // the cases apart from the result.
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

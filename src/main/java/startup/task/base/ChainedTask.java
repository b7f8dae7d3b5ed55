/*
 * Runs the queued tasks in order on the calling thread. Every Syncable among them gets the same
 * PepperApiService, built once for the current user, before it runs. Because the tasks run one
 * after another, no two of them use the session's shared state at the same time.
 */
package startup.task.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.request.PepperApiService;

import java.util.ArrayList;

/**
 * Helper class to execute Syncable tasks with the same session.
 * Stops at the first result other than 1 or 2 and puts the failed Syncable's
 * validation fields or error message into the bundle.
 */
public class ChainedTask extends TaskQueue<ChainedTask> {

    public final Bundle bundle;

    public ChainedTask(Context context, Bundle data) {
        super(context);

        bundle = data;
    }

    public int run() {
        Context context = this.context;
        ArrayList<Task> tasks = this.tasks;

        // A snapshot array is iterated, so tasks added to the queue during the run are not
        // executed.
        Task[] _tasks = tasks.toArray(new Task[tasks.size()]);

        Bundle bundle = this.bundle;

        PepperApiService session = PepperApiService.fromCurrentUser(context);

        // With an empty queue the loop never runs and 0 is returned.
        int result = 0;
        for (int c = 0, size = _tasks.length; c < size; c++) {
            Task task = _tasks[c];
            if (task instanceof Syncable) {
                ((Syncable) task).session = session;
            }
            result = task.run();
            // Both 1 and 2 count as success; when every task succeeds, the last task's result is
            // returned.
            if (result == 1 || result == 2) continue;
            if (task instanceof Syncable) {
                Syncable sync = (Syncable) task;
                ArrayList<String> invalidFields = sync.invalidFields;
                // Validation fields take precedence, and the error message is stored only when no
                // field is listed.
                if (invalidFields != null && invalidFields.size() > 0) {
                    bundle.putStringArrayList("arg:validation_fields", sync.invalidFields);
                } else if (!TextUtils.isEmpty(sync.errorMessage)) {
                    bundle.putString("arg:error_message", sync.errorMessage);
                }
            }
            // A failing task that is not a Syncable also stops the chain but adds nothing to the
            // bundle.
            break;
        }
        return result;
    }

}

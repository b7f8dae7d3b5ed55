/*
 * Runs LocationConfigSync, built with new AppPreferences, through a local loop instead of a
 * ChainedTask. Each task that is a Syncable is first given the current user's PepperApiService
 * session, and then it runs. The loop stops at the first status other than 1 or 2, and the last
 * status is returned.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.account.prefs.AppPreferences;
import app.api.request.PepperApiService;
import startup.task.base.Task;
import app.sync.action.LocationConfigSync;
import app.tasks.runner.Loader;

import java.util.ArrayList;

public class SyncTask2 extends Loader {

    public SyncTask2(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        AppPreferences prefs = new AppPreferences(context);
        LocationConfigSync r = new LocationConfigSync(context, prefs);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(r);

        Task[] chain = tasks.toArray(new Task[tasks.size()]);

        PepperApiService session = PepperApiService.fromCurrentUser(context);

        // Stays 0 only for an empty chain; with one task, it ends as that task's status.
        int status = 0;
        for (int i = 0; i < chain.length; i++) {

            Task task = chain[i];
            if (task instanceof Syncable) {

                ((Syncable) task).session = session;
            }

            status = task.run();
            // Statuses 1 and 2 let the chain go on. For example, the statuses 1, 2, 0 stop after
            // the third task and report 0.
            if (status != 1 && status != 2) {
                break;
            }
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }
}

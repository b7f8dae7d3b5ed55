package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ThreadHeadSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Checks whether the service answers again: a HEAD request on the thread endpoint. Its status goes
 * under "arg:status" for the maintenance screen.
 */
public class MaintenanceTask extends Loader {

    public MaintenanceTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new ThreadHeadSync(context));
        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

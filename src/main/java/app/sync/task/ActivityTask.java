/*
 * Runs a single ActivityMarkReadSync for the activity id read from "arg:activity_id" and returns
 * the chain's status in the bundle under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ActivityMarkReadSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ActivityTask extends Loader {
    /**
     * Stays -1 when the argument is absent, and is passed on unchanged.
     */
    public long activityId = -1;

    public ActivityTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        ActivityMarkReadSync markReadSync = new ActivityMarkReadSync(
                context, activityId, -1L, null);
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);
        chainedTask.tasks.add(markReadSync);
        int status = chainedTask.run();
        arguments.putInt("arg:status", status);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        activityId = arguments.getLong("arg:activity_id", -1);
    }
}

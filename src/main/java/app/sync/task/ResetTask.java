/*
 * Runs one MarkThreadsReadSync on a ChainedTask built from the task's context and bundle, and
 * returns that bundle with the run's status under "arg:status". The class defines no readArguments
 * override.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.MarkThreadsReadSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ResetTask extends Loader {
    public ResetTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        MarkThreadsReadSync markThreadsReadSync = new MarkThreadsReadSync(context, null);
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);
        chainedTask.tasks.add(markThreadsReadSync);
        final int status = chainedTask.run();
        arguments.putInt("arg:status", status);
        return arguments;
    }
}

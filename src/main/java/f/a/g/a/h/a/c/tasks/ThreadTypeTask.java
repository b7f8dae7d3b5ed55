/*
 * Runs a forced group-list sync of type 2, filtered by the thread type read from
 * "arg:thread_type_id", through a ChainedTask. It stores the chain's result code in the bundle
 * under "arg:status".
 */
package f.a.g.a.h.a.c.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.sync.action.GroupListSync;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public abstract class ThreadTypeTask extends Loader {
    public long threadTypeId = -1;

    public ThreadTypeTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        GroupListSync groupsSync;
        {
            GroupListSync.Builder builder = GroupListSync.builder(context);
            builder.force = true;
            builder.type = 2;
            // threadTypeId is -1 when the argument was missing, and that value goes to the builder
            // unchanged.
            builder.threadType = threadTypeId;
            groupsSync = builder.build();
        }
        ChainedTask chainedTask = new ChainedTask(context, bundle);
        chainedTask.tasks.add(groupsSync);
        int status = chainedTask.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void readArguments(Bundle bundle) {
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
    }
}

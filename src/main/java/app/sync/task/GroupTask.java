/*
 * Syncs one group by id with GroupSync in a ChainedTask, and puts the chain's status into the
 * bundle under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.GroupSync;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class GroupTask extends Loader {

    public long groupId = -1;

    public GroupTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        GroupSync groupSync = new GroupSync(context, groupId);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(groupSync);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        // Is -1 when the input has no "arg:group_id"; the value is passed to GroupSync unchanged.
        this.groupId = input.getLong("arg:group_id", -1);
    }
}

/*
 * Runs one UserAuthSyncable with action code 40967 and all other arguments null or false, inside a
 * ChainedTask. It returns the inherited bundle with the chain's result stored under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserAuthSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class BasicActionTask extends Loader {

    public BasicActionTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        UserAuthSyncable basicAction = new UserAuthSyncable(context, 40967,
                null, null, null, null, false, null, null, null, null, null, null, null, null);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(basicAction);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserBadgesSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches the badges of the user of arg:user_id from the server into the local store, where the
 * badges screen's cursor reads them; the result holds the status under arg:status.
 */
public class UserBadgesLoader extends Loader {
    public long userId = -1;

    public UserBadgesLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new UserBadgesSync(context, userId));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserFollowSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Follows (arg:follow true) or unfollows the user of arg:user_id on the server; the result holds
 * the status under arg:status next to the arguments.
 */
public class FollowLoader extends Loader {
    public long userId = -1;
    public boolean follow;

    public FollowLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new UserFollowSync(context, userId, follow));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        follow = arguments.getBoolean("arg:follow", false);
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.FollowingUsersSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches one page (arg:page, the first when absent) of the users the logged-in user follows into
 * the local following list; the status is under arg:status (2: the page was empty).
 */
public class FollowedUsersTask extends Loader {
    public int page = 1;

    public FollowedUsersTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new FollowingUsersSyncable(context, true, page));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        page = arguments == null ? 1 : arguments.getInt("arg:page", 1);
    }
}

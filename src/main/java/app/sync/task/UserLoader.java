package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserFetchSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches a user: the one of arg:user_id (with the statistics the profile screens show), or, with
 * arg:logged_in_user, the logged-in user's private profile, whose inbox and messaging rights are
 * stored in the account and handed back as arg:can_access_inbox and arg:can_messages.
 */
public class UserLoader extends Loader {
    public long userId = -1;
    public boolean loggedInUser;

    public UserLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        UserFetchSyncable userFetch = new UserFetchSyncable(context, loggedInUser ? -1 : userId, null,
                loggedInUser, !loggedInUser && userId > -1);
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(userFetch);
        int status = task.run();
        if (loggedInUser) {
            // UserFetchSyncable keeps the messaging right in blocked and the inbox right in followed.
            bundle.putBoolean("arg:can_access_inbox", userFetch.followed);
            bundle.putBoolean("arg:can_messages", userFetch.blocked);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        loggedInUser = arguments.getBoolean("arg:logged_in_user", false);
    }
}

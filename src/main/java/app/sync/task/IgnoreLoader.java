package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserIgnoreSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Mutes (arg:ignore true) or unmutes the user of arg:user_id on the server; the result holds the
 * status under arg:status next to the arguments, so the screen can tell which of the two it posted.
 */
public class IgnoreLoader extends Loader {
    public long userId = -1;
    public boolean ignore;

    public IgnoreLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new UserIgnoreSync(context, userId, ignore));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        ignore = arguments.getBoolean("arg:ignore", false);
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ThreadLikersSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Loads one page (arg:page) of the users who liked an additional info (arg:thread_additional_info_id) of a thread
 * (arg:thread_id) into its likers list (ThreadListHelpers.threadAdditionalInfoKey); the status is under arg:status.
 */
public class AdditionalInfoLikersLoader extends Loader {

    public long threadId = -1;
    public long additionalInfoId = -1;
    public int page = 1;

    public AdditionalInfoLikersLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new ThreadLikersSync(context, threadId, additionalInfoId, page));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
        additionalInfoId = arguments.getLong("arg:thread_additional_info_id", -1);
        page = arguments.getInt("arg:page", 1);
    }
}

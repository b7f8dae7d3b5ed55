package app.sync.task.impl;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ThreadValidateSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Asks the server whether a link may be posted (for a thread being edited, its id is sent too).
 * The result bundle holds the display type, the text to show and whether the form can be
 * submitted with this link.
 */
public class UrlValidateTask extends Loader
{
    public String url;

    public long threadId = -1;

    public UrlValidateTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        url = arguments.getString("arg:url_to_validate");
        threadId = arguments.getLong("arg:thread_id", -1);
    }

    @Override
    public Object loadInBackground()
    {
        final ThreadValidateSync validateSync = new ThreadValidateSync(context, url, threadId);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(validateSync);
        final int status = syncTask.run();

        if (status == 1) {
            bundle.putString("res:display_type", validateSync.validatedUrl);
            bundle.putString("res:text", validateSync.validatedTitle);
            bundle.putBoolean("res:can_be_submitted", validateSync.isValid);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

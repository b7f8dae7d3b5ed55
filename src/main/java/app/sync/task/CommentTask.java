package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.ixdetix.AppHelpers;
import app.sync.action.CommentPostTask;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

import java.util.ArrayList;

/**
 * Sends an action for a particular {@link Comment}.
 */
public class CommentTask extends Loader
{
    /**
     * The unique identifier of the {@link Thread}
     */
    public long threadId = -1;

    /**
     * The unique identifier of the {@link Comment}
     */
    public long commentId = -1;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public CommentTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        threadId = arguments.getLong("arg:thread_id", -1);
        commentId = arguments.getLong("arg:comment_id", -1);
    }

    /**
     * The action code is fixed. threadId is not sent and serves only the local update after
     * success.
     */
    @Override
    public Object loadInBackground()
    {
        // Send the action for the comment with the specified ID
        final CommentPostTask commentTask = new CommentPostTask(context, 40963, null, -1, commentId, null, new ArrayList<String>(), null);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(commentTask);
        final int status = syncTask.run();

        // Update the database record if the action succeeded
        if (status == 1) {
            // The local record changes only when the server reports status 1. Status 2 or any
            // failure leaves it as it is.
            AppHelpers.updateDatabaseRecord(threadId, commentId);
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.ixdetix.ErrorHandler;
import app.sync.action.ThreadPostSyncable;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.content.RichContentHolder;
import startup.task.base.ChainedTask;

import java.util.ArrayList;

/**
 * Sends an action for a particular {@link Thread}.
 */
public class ThreadActionTask extends Loader
{
    /**
     * The ID of the form
     */
    public String formId;

    /**
     * The unique identifier of the {@link Thread}
     */
    public long threadId = -1;

    /**
     * The unique identifier of the {@link Thread}'s type
     */
    public long threadTypeId = -1;

    /**
     * The rich content to send
     */
    public RichContentHolder richContentHolder;

    /**
     * The action type
     */
    public int action;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public ThreadActionTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * Missing IDs default to -1 and a missing action to 0. A missing holder leaves
     * richContentHolder null.
     */
    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        action = arguments.getInt("arg:action");
        formId = arguments.getString("arg:form_id");
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        richContentHolder = arguments.getParcelable("arg:rich_content_holder");
    }

    /**
     * Mentioned users fall back to an empty list, so the syncable never receives a null list.
     * threadTypeId is not sent and is only compared with the response.
     */
    @Override
    public Object loadInBackground()
    {
        // Post the thread to the server
        final ThreadPostSyncable threadSync =
            new ThreadPostSyncable(context, action, formId, threadId, richContentHolder.key.objectId,
                richContentHolder.getText(),
                    richContentHolder.mentionedUsers != null ? richContentHolder.mentionedUsers : new ArrayList<String>());
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(threadSync);
        int status = syncTask.run();

        // Verify that the returned thread type matches
        if (status == 1) {
            // A postId of -1 keeps status 1. Any other value that differs from threadTypeId
            // becomes an error status. Example: threadTypeId 5 and postId 7 give
            // handleErrorCode(7).
            if (threadSync.postId != -1 && threadTypeId != threadSync.postId) {
                status = ErrorHandler.handleErrorCode(threadSync.postId);
            }
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

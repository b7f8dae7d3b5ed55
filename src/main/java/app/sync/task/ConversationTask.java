package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ConversationDeleteSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Runs a synchronization for a particular conversation.
 */
public class ConversationTask extends Loader
{
    /**
     * The unique identifier of the conversation
     */
    public long conversationId;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public ConversationTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * The status is written whatever the result; no other data is added on success.
     */
    @Override
    public Object loadInBackground()
    {
        final ConversationDeleteSync keywordSync = new ConversationDeleteSync(context, conversationId);
        final ChainedTask keywordTask = new ChainedTask(context, bundle);
        keywordTask.tasks.add(keywordSync);
        final int status = keywordTask.run();

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }

    /**
     * A missing conversation ID reads as 0, not -1 as in the other tasks here, and is still sent.
     */
    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        conversationId = arguments.getLong("arg:conversation_id");
    }
}

package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.KeywordUnsubscribeSync;
import startup.task.base.ChainedTask;

/**
 * Runs a synchronization for a particular {@link Keyword}.
 */
public class KeywordTask extends KeywordBaseTask
{
    /**
     * The hash identifier of the {@link Keyword}
     */
    public String keywordHash;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public KeywordTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * A missing hash leaves keywordHash null, and it is still passed to the sync.
     */
    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        keywordHash = arguments.getString("arg:keyword_hash");
    }

    /**
     * Only appends the unsubscribe sync to the given chain; this class does not run it or write a
     * status.
     */
    @Override
    public void addTasks(final Context context, final ChainedTask task)
    {
        final KeywordUnsubscribeSync keywordSync = new KeywordUnsubscribeSync(context, keywordHash, null);
        task.tasks.add(keywordSync);
    }
}

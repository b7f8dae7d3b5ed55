package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import f.a.g.a.h.a.c.tasks.ThreadTypeTask;

/**
 * A {@link ThreadTypeTask} without further changes.
 */
public class RelatedThreadTask extends ThreadTypeTask
{
    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public RelatedThreadTask(final Context context, final Bundle bundle)
    {
        // Behaves exactly like ThreadTypeTask; it adds no fields and no overrides.
        super(context, bundle);
    }
}

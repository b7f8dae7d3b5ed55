/*
 * Shared abstract base for these loader tasks; it only forwards the context and argument bundle to
 * Loader.
 */
package f.a.g.a.h.a.c.tasks;

import android.content.Context;
import android.os.Bundle;

import app.tasks.runner.Loader;

public abstract class BaseTask extends Loader {
    public BaseTask(Context context, Bundle bundle) {
        super(context, bundle);
    }
}

/*
 * Deletes the message rows matching the id in "arg:buffer_id" through the shared database's
 * message DAO, then reports status 1.
 */
package f.a.g.a.h.a.groups;

import android.content.Context;
import android.os.Bundle;

import app.tasks.runner.Loader;
import com.pelnono.apps.android.app.PepperApplication;

public class BufferDeleteTask extends Loader {
    public long bufferId = -1;

    public BufferDeleteTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        PepperApplication.sharedDatabase.messageDao().deleteById(bufferId);
        // The status is 1 even when no row matched, including the default id -1 used when the
        // argument is absent.
        bundle.putInt("arg:status", 1);
        return bundle;
    }

    @Override
    public void readArguments(Bundle bundle) {
        bufferId = bundle.getLong("arg:buffer_id", -1);
    }
}

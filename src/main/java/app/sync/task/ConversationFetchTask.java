/*
 * Plugs a UserIgnoredListTask into the SyncTask base. createSync builds it from the context and
 * the inherited page value, and all argument reading is left to the base class.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.TemplateSyncable;
import app.sync.action.UserIgnoredListTask;
import f.a.g.a.h.a.c.tasks.SyncTask;

public class ConversationFetchTask extends SyncTask {
    public ConversationFetchTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
    }

    @Override
    public TemplateSyncable createSync(Context context) {
        return new UserIgnoredListTask(context, page);
    }
}

/*
 * Fetches one event by id with EventFetchSyncable in a ChainedTask, and puts the chain's status
 * into the bundle under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.EventFetchSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class EventTask extends Loader {

    public long eventId = -1;

    public EventTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        EventFetchSyncable eventFetch = new EventFetchSyncable(context, eventId);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(eventFetch);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        // Is -1 when the input has no "arg:event_id"; the value is passed to the fetch unchanged.
        this.eventId = input.getLong("arg:event_id", -1);
    }
}

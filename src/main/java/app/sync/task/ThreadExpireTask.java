/*
 * Expires or un-expires a thread through ThreadExpirySyncable, using action 40961 when expire is
 * true and 40963 otherwise. Status 1 is then rewritten from two values read off the sync object.
 * serverTimestamp is checked first, and expiryTimestamp is checked only when the first check does
 * not apply.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ThreadExpirySyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class ThreadExpireTask extends Loader {

    public long threadId = -1;
    public long threadTypeId = -1;
    /**
     * Defaults to true when "arg:expire" is absent, so a call with no flag expires the thread.
     */
    public boolean expire;

    public ThreadExpireTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        int action = expire ? 40961 : 40963;
        ThreadExpirySyncable threadExpirySync = new ThreadExpirySyncable(context, threadId, action);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(threadExpirySync);

        int status = task.run();
        // When serverTimestamp is above -1 and differs from threadTypeId, the values 1 to 4 map to
        // 20480, 20484, 20481 and 20482, and any other value maps to 20483. For example,
        // serverTimestamp 2 with threadTypeId -1 gives 20484.
        if (status == 1 &&
                threadExpirySync.serverTimestamp > -1 && threadTypeId != threadExpirySync.serverTimestamp) {

            if (threadExpirySync.serverTimestamp == 1L) {
                status = 20480;
            } else if (threadExpirySync.serverTimestamp == 2L) {
                status = 20484;
            } else if (threadExpirySync.serverTimestamp == 3L) {
                status = 20481;
            } else if (threadExpirySync.serverTimestamp == 4L) {
                status = 20482;
            } else {
                status = 20483;
            }
        } else if (status == 1 &&
                threadExpirySync.expiryTimestamp > -1 && threadExpirySync.expiryTimestamp != threadId) {

            // An expiryTimestamp that differs from threadId is returned as the new
            // "arg:thread_id", with status 24576.
            bundle.putLong("arg:thread_id", threadExpirySync.expiryTimestamp);
            status = 24576;
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.threadId = input.getLong("arg:thread_id", -1);
        this.threadTypeId = input.getLong("arg:thread_type_id", -1);
        this.expire = input.getBoolean("arg:expire", true);
    }
}

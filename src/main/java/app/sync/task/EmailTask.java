/*
 * Runs UserAuthSyncable with action code 40968 and only the email set, taken from
 * "arg:email_address". The chain's status is then put into the bundle under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserAuthSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class EmailTask extends Loader {

    public String email;

    public EmailTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        UserAuthSyncable emailAddress = new UserAuthSyncable(context, 40968,
                null, null, null, email, false, null, null, null, null, null, null, null, null);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(emailAddress);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        // The explicit null default gives the same result as getString would for an absent key.
        this.email = input.getString("arg:email_address", null);
    }
}

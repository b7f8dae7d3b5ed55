/*
 * Submits the address from "arg:email_address" through one NewsletterSubscribeSync on a
 * ChainedTask, and returns that run's status under "arg:status" in the arguments bundle.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.NewsletterSubscribeSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class EmailAddressTask extends Loader {
    /**
     * Null when the bundle has no "arg:email_address" entry, and passed through as is.
     */
    public String email;

    public EmailAddressTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        NewsletterSubscribeSync emailSync = new NewsletterSubscribeSync(context, email);
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);
        chainedTask.tasks.add(emailSync);
        final int status = chainedTask.run();
        arguments.putInt("arg:status", status);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        email = arguments.getString("arg:email_address");
    }
}

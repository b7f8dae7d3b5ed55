/*
 * Resets a password with a token by running UserAuthSyncable with action 40969, the new password,
 * its confirmation and the token. On status 1, the user's details are copied from the sync object
 * into the bundle.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserAuthSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class ResetPasswordTask extends Loader {

    public String newPassword;
    public String newPasswordConfirmation;
    public String token;

    public ResetPasswordTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        // The arguments are positional. The passwords are the fourth and fifth arguments, counting
        // the context and action, and the token is the second-to-last.
        UserAuthSyncable resetPassword = new UserAuthSyncable(context, 40969,
                null, newPassword, newPasswordConfirmation, null, false, null, null, null, null, null, null, token, null);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(resetPassword);

        int status = task.run();
        if (status == 1) {

            // Some keys do not match their fields: accountImage is stored as "arg:image_path" and
            // displayName as "arg:user_type_icon_url".
            bundle.putLong("arg:user_id", resetPassword.syncId);
            bundle.putString("arg:username", resetPassword.username);
            bundle.putString("arg:image_path", resetPassword.accountImage);
            bundle.putString("arg:user_type_icon_url", resetPassword.displayName);
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.newPassword = input.getString("arg:new_password");
        this.newPasswordConfirmation = input.getString("arg:new_password_confirmation");
        this.token = input.getString("arg:token");
    }
}

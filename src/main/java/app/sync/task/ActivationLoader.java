package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.UserAuthSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Activates the account of the activation link's hash (arg:hash_code). On success the result
 * holds the activated account as the activation screen shows it: arg:username, arg:image_path and
 * arg:user_type_icon_url; the status is under arg:status.
 */
public class ActivationLoader extends Loader {

    public String activationCode;

    public ActivationLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        // Action 40961 activates the account of the code; every other argument is null or false.
        UserAuthSyncable activate = new UserAuthSyncable(context, 40961,
                null, null, null, null, false, null, null, null, null, null, activationCode, null, null);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(activate);

        int status = task.run();
        if (status == 1) {
            bundle.putLong("arg:user_id", activate.syncId);
            bundle.putString("arg:username", activate.username);
            bundle.putString("arg:image_path", activate.accountImage);
            bundle.putString("arg:user_type_icon_url", activate.displayName);
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        activationCode = arguments.getString("arg:hash_code");
    }
}

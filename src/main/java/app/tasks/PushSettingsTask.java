package app.tasks;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.PushNotificationSettingsSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Asynchronously loads the push notification settings.
 */
public class PushSettingsTask extends Loader
{
    /**
     * Creates a new instance of the {@link PushSettingsTask} class.
     * @param context the context
     * @param bundle the bundle
     */
    public PushSettingsTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * Returns the same bundle it was given, changed in place. The status is always written; the
     * settings list only when the status is 1.
     */
    @Override
    public Object loadInBackground()
    {
        final PushNotificationSettingsSyncable sync = new PushNotificationSettingsSyncable(context);
        final ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(sync);
        final int status = task.run();

        // Add the received notification settings
        if (status == 1) {
            // On any other status, an earlier value under this key stays in the bundle.
            bundle.putParcelableArrayList("res:pepper_push_notification_settings", sync.notificationSettings);
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

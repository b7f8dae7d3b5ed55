package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.SettingGroupsSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches the account's setting groups with their values; on success the result holds them under
 * res_setting_groups, and the status under arg:status.
 */
public class UserAccountSettingsLoader extends Loader {

    public UserAccountSettingsLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        SettingGroupsSync sync = new SettingGroupsSync(context);
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(sync);
        int status = task.run();
        if (status == 1) {
            bundle.putParcelable("res_setting_groups", sync.settingGroups);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

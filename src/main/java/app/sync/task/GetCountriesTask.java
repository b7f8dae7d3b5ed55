/*
 * Runs a ConfigurationSyncable, built over a new AppPreferences, as the only step of a
 * ChainedTask, then stores the chain's status in the bundle under arg:status and returns that
 * bundle. It needs no arguments, so it keeps the base readArguments.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.account.prefs.AppPreferences;
import app.sync.action.ConfigurationSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches the countries of the configuration and stores them, for the country picker to list.
 */
public class GetCountriesTask extends Loader {

    public GetCountriesTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        ConfigurationSyncable countriesSync = new ConfigurationSyncable(context, new AppPreferences(context));
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(countriesSync);
        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}

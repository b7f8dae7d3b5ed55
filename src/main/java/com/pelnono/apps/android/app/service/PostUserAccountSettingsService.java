/*
 * Queues and runs a one-off job that sends the user's account settings to the server through
 * SyncManager. schedule() flattens every setting of every group into one key=value string joined
 * by ampersands and stores it in the job's extras. PostUserAccountSettingsTask reads that string
 * back on a background thread and wraps it in a SyncUserAccountSettings. The task's Boolean result
 * reaches jobFinished inverted, so true ends the job and false asks for a retry with exponential
 * backoff.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import com.app.shared.android.api.manager.core.SyncManager;
import com.app.shared.android.api.sync.SyncUserAccountSettings;
import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;
import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;

import java.util.List;

public class PostUserAccountSettingsService extends JobService {

    private static final String EXTRA_SETTING_GROUP = "com.tippingcanoe.mydealz.extra:setting_group";

    public AsyncTask<JobParameters, Void, Boolean> task;

    public static void schedule(Context context, List<SettingGroup> settingGroups) {
        Bundle extras = new Bundle(1);

        StringBuilder stringBuilder = new StringBuilder();
        // settingGroups must not be null, since the loop iterates it directly.
        for (SettingGroup settingGroup : settingGroups) {
            for (Setting setting : settingGroup.settings) {
                // Example: settings a=1 and b=0 build a=1&b=0& here, and the trailing ampersand is
                // cut below to give a=1&b=0. Keys and values are appended in their string forms
                // without escaping.
                stringBuilder.append(setting.key).append("=").append(setting.value).append("&");
            }
        }
        // This guards the trim: with no settings the builder is empty, and an empty string is
        // stored.
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }

        extras.putString(EXTRA_SETTING_GROUP, stringBuilder.toString());

        GooglePlayDriver dispatcher = new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());
        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(PostUserAccountSettingsService.class);
        // A fixed tag with replace-current means a newer settings snapshot replaces a pending one.
        builder.setTag("PostUsrAccntStgsSrvc");
        builder.setRecurring(false);
        builder.setLifetime(Lifetime.FOREVER);
        builder.setTrigger(Trigger.NOW);
        builder.setReplaceCurrent(true);
        builder.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL);
        builder.setConstraints(Constraint.ON_ANY_NETWORK);
        builder.setExtras(extras);
        dispatcher.schedule(builder.build());
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (task != null) {
            // Cancelling keeps onPostExecute from calling jobFinished; the true return asks for a
            // retry.
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        task = new PostUserAccountSettingsTask(this, job);
        task.execute(job);
        return true;
    }

    public static class PostUserAccountSettingsTask extends AsyncTask<JobParameters, Void, Boolean> {

        /**
         * A strong reference, so the service stays reachable for as long as the task runs.
         */
        public final PostUserAccountSettingsService service;
        public final JobParameters job;

        public PostUserAccountSettingsTask(PostUserAccountSettingsService service, JobParameters job) {
            this.service = service;
            this.job = job;
        }

        @Override
        public Boolean doInBackground(JobParameters... jobs) {
            StringBuilder appender = new StringBuilder();
            appender.append("PostUserAccountSettingsService.doInBackground() ")
                .append(System.currentTimeMillis());
            String log = appender.toString();

            // When offline, the task returns false before reading the extras, so the job is retried.
            boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(service.getApplicationContext());
            if (!isNetworkAvailable) {
                return false;
            }

            String settingGroup = null;
            Bundle extras = jobs[0].getExtras();
            if (extras != null) {
                settingGroup = extras.getString(EXTRA_SETTING_GROUP);
            }

            if (!TextUtils.isEmpty(settingGroup)) {
                Context appContext = service.getApplicationContext();
                SyncUserAccountSettings syncable = new SyncUserAccountSettings(appContext, settingGroup);
                SyncManager.Request request = new SyncManager.Request<>(appContext);
                request.syncables.add(syncable);
                int result = request.execute();
                // A final status ends the job regardless of result; otherwise a result of exactly
                // 1 ends it, and any other value leads to a retry.
                if (CommonUtils.isFinal(syncable.status)) {
                    return true;
                }
                return result == 1;
            }
            // Missing or empty settings return false, the same as the offline result.
            return false;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            service.jobFinished(job, !mustBeRescheduled);
        }
    }
}

/*
 * Schedules and runs a one-off background job that sends a single unnamed-account sync through
 * SyncManager, but only when the device is online, no one is logged in and the stored account name
 * is empty. schedule() queues the job with the Firebase JobDispatcher. The dispatcher then calls
 * onStartJob, which hands the work to AccountNameCheckTask on a background thread and keeps that
 * task in the task field so onStopJob can cancel it. The task's Boolean result reaches jobFinished
 * inverted: true ends the job, and false asks the dispatcher to retry it with exponential backoff.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;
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
import com.app.shared.android.api.sync.SyncUnnamedAccount;
import com.app.shared.android.storage.preferences.AccountPreferences;
import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;

public class AccountWithoutNameService extends JobService {

    /**
     * Held only so onStopJob can cancel the running work; it is replaced on each start and cleared
     * on stop.
     */
    public AsyncTask<JobParameters, Void, Boolean> task;

    public static void schedule(Context context){
        GooglePlayDriver dispatcher = new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());
        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(AccountWithoutNameService.class);
        builder.setTag("AccountWithoutNameService");
        builder.setRecurring(false);
        builder.setLifetime(Lifetime.FOREVER);
        builder.setTrigger(Trigger.NOW);
        // A fixed tag together with replace-current means a second schedule() call before the job
        // runs replaces the pending job instead of queuing a duplicate.
        builder.setReplaceCurrent(true);
        builder.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL);
        builder.setConstraints(Constraint.ON_ANY_NETWORK);
        Job job = builder.build();
        dispatcher.isAvailable();
        dispatcher.schedule(job);
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (task != null) {
            // cancel(false) lets doInBackground run to its end, but a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so jobFinished is not reached for this run;
            // the true return below asks the dispatcher to reschedule instead.
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        task = new AccountNameCheckTask(this, job);
        task.execute(job);
        // True tells the dispatcher that the work goes on off the main thread; the job stays open
        // until onPostExecute calls jobFinished.
        return true;
    }

    public static class AccountNameCheckTask extends AsyncTask<JobParameters, Void, Boolean> {

        public final AccountWithoutNameService service;
        public final JobParameters job;

        public AccountNameCheckTask(AccountWithoutNameService service, JobParameters job) {
            this.service = service;
            this.job = job;
        }

        @Override
        public Boolean doInBackground(JobParameters... jobs) {
            Context appContext = service.getApplicationContext();
            boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(appContext);
            if (!isNetworkAvailable) {
                // Being offline counts as done here, so the job ends without a retry.
                return true;
            }

            AccountPreferences preferences = new AccountPreferences(appContext);
            boolean isLoggedIn = preferences.isLoggedIn();
            if (isLoggedIn) {
                return true;
            }

            String accountName = preferences.getAccountName();
            if (TextUtils.isEmpty(accountName)) {
                SyncUnnamedAccount syncable =
                    new SyncUnnamedAccount(appContext, -1L, null, true, true, null);
                SyncManager.Request request = new SyncManager.Request<>(appContext);
                request.syncables.add(syncable);
                int result = request.execute();
                // A final sync status ends the job whatever result the request returned. Otherwise
                // only a result of exactly 1 ends it, and any other value, such as 0, leads to a
                // retry.
                if (CommonUtils.isFinal(syncable.status)) {
                    return true;
                }
                return result == 1;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            // Example of the inversion: true from doInBackground becomes jobFinished(job, false),
            // so there is no retry; false becomes jobFinished(job, true), a retry with backoff.
            service.jobFinished(job, !mustBeRescheduled);
        }
    }
}

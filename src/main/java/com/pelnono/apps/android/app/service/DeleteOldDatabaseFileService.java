/*
 * Runs a one-off background job that removes one legacy database file from the app's private
 * databases if that file is present. schedule() queues the job with the Firebase JobDispatcher.
 * onStartJob starts DeleteDatabaseTask off the main thread, and onStopJob cancels it. The task's
 * result reaches jobFinished inverted, so true ends the job and false asks for a retry with
 * exponential backoff.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;

public class DeleteOldDatabaseFileService extends JobService {

    public AsyncTask<JobParameters, Void, Boolean> task;

    public static void schedule(Context context){
        GooglePlayDriver dispatcher = new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());
        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(DeleteOldDatabaseFileService.class);
        builder.setTag("DeleteOldDatabaseFileService");
        builder.setRecurring(false);
        builder.setLifetime(Lifetime.FOREVER);
        builder.setTrigger(Trigger.NOW);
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
            // Cancelling stops onPostExecute from running, so jobFinished is not called for this
            // run; the true return asks the dispatcher to reschedule.
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        // Returning true keeps the job open until the task calls jobFinished from onPostExecute on
        // the main thread.
        task = new DeleteDatabaseTask(this, job);
        task.execute(job);
        return true;
    }

    public static class DeleteDatabaseTask extends AsyncTask<JobParameters, Void, Boolean> {

        public final DeleteOldDatabaseFileService service;
        public final JobParameters job;

        public DeleteDatabaseTask(DeleteOldDatabaseFileService service, JobParameters job) {
            this.service = service;
            this.job = job;
        }

        @Override
        public Boolean doInBackground(JobParameters... jobs) {
            Context appContext = service.getApplicationContext();
            boolean exists = false;
            String oldDatabaseName = "pepper.db";
            try {
                // The scan stops at the first exact name match. Any exception here goes to
                // CommonUtils.handleException and leaves exists false, so the job ends as if the
                // file were absent.
                String[] databaseList = appContext.databaseList();
                if (databaseList != null) {
                    for (String databaseName : databaseList) {
                        String msg = "doInBackground() database name = " + databaseName;
                        if (oldDatabaseName.equals(databaseName)) {
                            exists = true;
                            break;
                        }
                    }
                }
            } catch(Exception e) {
                CommonUtils.handleException(e);
            }

            if (exists) {
                boolean deleted = false;
                try {
                    // deleteDatabase returns false when nothing was removed. That false, or an
                    // exception that leaves deleted at false, makes the job retry.
                    deleted = appContext.deleteDatabase(oldDatabaseName);
                    String msg = "doInBackground() deleteDatabase() success = " + deleted;
                } catch(Exception e) {
                    CommonUtils.handleException(e);
                }
                return deleted;
            }
            // With no such database there is nothing to do, so the job ends without a retry.
            return true;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            service.jobFinished(job, !mustBeRescheduled);
        }
    }
}

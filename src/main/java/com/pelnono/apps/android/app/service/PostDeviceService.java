/*
 * Queues and runs a one-off job that registers this device with the server through SyncManager,
 * sending the stored Firebase Cloud Messaging token and the Batch installation ID. schedule() puts
 * optional query parameters and a screen name into the job's extras. PostDeviceTask reads them
 * back on a background thread, turns the screen name into a JSON body and runs a
 * SyncDeviceRegistration. The task reaches the service through a WeakReference. Its Boolean result
 * reaches jobFinished inverted: true ends the job, and false asks for a retry.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.app.network.body.JsonObjectBody;
import com.app.shared.android.api.manager.core.SyncManager;
import com.app.shared.android.api.sync.SyncDeviceRegistration;
import com.batch.android.Batch;
import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;

import java.lang.ref.WeakReference;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class PostDeviceService extends JobService {

    private static final String EXTRA_QUERY_PARAMETERS = "com.tippingcanoe.mydealz.extra:query_parameters";
    private static final String EXTRA_OCULAR_CONTEXT_SCREEN_NAME = "com.tippingcanoe.mydealz.extra:ocular_context_screen_name";

    public AsyncTask<JobParameters, Void, Boolean> task;

    public static void schedule(Context context, String queryParameters, String ocularContextScreenName) {
        String logTag = "scheduleInternal() ";
        {
            StringBuilder appender = new StringBuilder();
            appender.append(logTag)
                .append("queryParameters")
                .append(" = ")
                .append(queryParameters);
            String log = appender.toString();
        }
        {
            StringBuilder appender = new StringBuilder();
            appender.append(logTag)
                .append("ocularContextScreenName")
                .append(" = ")
                .append(ocularContextScreenName);
            String log = appender.toString();
        }
        GooglePlayDriver dispatcher = new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());

        Bundle extras = new Bundle(2);
        // Empty or null strings are left out of the extras, so the task sees them as absent:
        // queryParameters stays null and no JSON body is sent.
        if (!TextUtils.isEmpty(queryParameters)) {
            extras.putString(EXTRA_QUERY_PARAMETERS, queryParameters);
        }
        if (!TextUtils.isEmpty(ocularContextScreenName)) {
            extras.putString(EXTRA_OCULAR_CONTEXT_SCREEN_NAME, ocularContextScreenName);
        }

        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(PostDeviceService.class);
        // One fixed tag with replace-current keeps at most one pending registration; a new
        // schedule() call replaces the old job along with its extras.
        builder.setTag("PostDeviceService");
        builder.setRecurring(false);
        builder.setLifetime(Lifetime.FOREVER);
        builder.setTrigger(Trigger.NOW);
        builder.setReplaceCurrent(true);
        builder.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL);
        builder.setConstraints(Constraint.ON_ANY_NETWORK);
        builder.setExtras(extras);
        Job job = builder.build();
        dispatcher.isAvailable();
        dispatcher.schedule(job);
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (task != null) {
            // Cancelling keeps onPostExecute from running, so jobFinished is skipped; the true
            // return asks the dispatcher to run the job again.
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        task = new PostDeviceTask(this, job);
        task.execute(job);
        return true;
    }

    public static class PostDeviceTask extends AsyncTask<JobParameters, Void, Boolean> {

        public final WeakReference<PostDeviceService> serviceRef;//WeakReference is used instead of normal reference
        public final JobParameters job;

        public PostDeviceTask(PostDeviceService service, JobParameters job) {
            serviceRef = new WeakReference<>(service);
            this.job = job;
        }

        @Override
        @SneakyThrows
        public Boolean doInBackground(JobParameters... jobs) {
            StringBuilder appender = new StringBuilder();
            appender.append("PostDeviceTask.doInBackground() ")
                .append(System.currentTimeMillis());
            String log = appender.toString();

            PostDeviceService service = serviceRef.get();
            // The result stays false, so the job is retried, when the service is gone, the token
            // is empty or Batch has no installation ID.
            Boolean rescheduled = false;
            if (service != null) {
                Context appContext = service.getApplicationContext();
                SharedPreferences sharedPreferences = appContext.getSharedPreferences("firebase_preferences", Context.MODE_PRIVATE);
                String firebaseCloudMessagingToken = sharedPreferences.getString("firebase_cloud_messaging_token", "");
                if (!TextUtils.isEmpty(firebaseCloudMessagingToken)) {
                    String queryParameters = null;
                    JsonObjectBody jsonObjectBody = null;
                    // Either extra may be missing; each is read on its own and defaults to null.
                    Bundle extras = jobs[0].getExtras();
                    if (extras != null) {
                        if (extras.containsKey(EXTRA_QUERY_PARAMETERS)) {
                            queryParameters = extras.getString(EXTRA_QUERY_PARAMETERS);
                        }
                        if (extras.containsKey(EXTRA_OCULAR_CONTEXT_SCREEN_NAME)) {
                            JSONObject jsonObject = new JSONObject();
                            String ocularContextScreenName = extras.getString(EXTRA_OCULAR_CONTEXT_SCREEN_NAME);
                            jsonObject.put("screen_name", ocularContextScreenName);
                            jsonObjectBody = new JsonObjectBody(jsonObject.toString(), null);
                        }
                    }

                    // Without a Batch installation ID no request is sent, and the job is retried
                    // with backoff.
                    if (!TextUtils.isEmpty(Batch.User.getInstallationID())) {
                        String installationId = Batch.User.getInstallationID();
                        SyncDeviceRegistration syncable = new SyncDeviceRegistration(appContext, true,
                            null, null, firebaseCloudMessagingToken,
                            installationId, queryParameters, jsonObjectBody);

                        SyncManager.Request request = new SyncManager.Request<>(appContext);
                        request.syncables.add(syncable);
                        int result = request.execute();

                        // A final status ends the job whatever the result; otherwise only a result
                        // of exactly 1 ends it.
                        if (CommonUtils.isFinal(syncable.status)) {
                            return true;
                        }
                        rescheduled = result == 1;
                    }
                }
            }
            return rescheduled;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            PostDeviceService service = serviceRef.get();
            // A collected service means no jobFinished call for this run.
            if (service != null) {
                service.jobFinished(job, !mustBeRescheduled);
            }
        }
    }
}

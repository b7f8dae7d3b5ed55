/*
 * Queues and runs a one-off job that posts one activity-type channel setting to the server through
 * SyncManager: an id, an enabled flag, a configuration name/value string and a screen name.
 * schedule() packs the four values into the job's extras. The dispatcher later calls onStartJob,
 * which starts PostActivityConfigurationTask; that task reads the extras back, builds a
 * SyncActivityTypeChannel and runs it. The task holds the service only through a WeakReference, so
 * if the service is gone the run returns false and jobFinished is never called. The Boolean result
 * reaches jobFinished inverted: true ends the job, and false asks for a retry with backoff.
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
import com.app.shared.android.api.sync.SyncActivityTypeChannel;
import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.lang.ref.WeakReference;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class PostActivityConfigurationService extends JobService {
    
    /**
     * These four keys tie schedule() to doInBackground; the task goes ahead only when all four are
     * present in the extras.
     */
    private static final String EXTRA_ACTIVITY_TYPE_ID = "com.tippingcanoe.mydealz.extra:activity_type_id";
    private static final String EXTRA_ENABLED = "com.tippingcanoe.mydealz.extra:enabled";
    private static final String EXTRA_NAMES_AND_VALUES = "com.tippingcanoe.mydealz.extra:names_and_values";
    private static final String EXTRA_OCULAR_CONTEXT_SCREEN_NAME = "com.tippingcanoe.mydealz.extra:ocular_context_screen_name";
    
    public AsyncTask<JobParameters, Void, Boolean> task;
    
    public static void schedule(Context context, long activityTypeId, boolean enabled, String namesAndValues, String ocularContextScreenName) {
        GooglePlayDriver dispatcher = new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());
        
        // putString with a null value still stores the key, so every job scheduled here has all
        // four keys, even when a string argument is null.
        Bundle extras = new Bundle(4);
        extras.putLong(EXTRA_ACTIVITY_TYPE_ID, activityTypeId);
        extras.putBoolean(EXTRA_ENABLED, enabled);
        extras.putString(EXTRA_NAMES_AND_VALUES, namesAndValues);
        extras.putString(EXTRA_OCULAR_CONTEXT_SCREEN_NAME, ocularContextScreenName);
        
        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(PostActivityConfigurationService.class);
        // The tag carries the id, so 42 gives PostDeviceService42. Jobs for different activity
        // types therefore coexist, while a second schedule for the same id replaces the pending
        // one.
        builder.setTag("PostDeviceService" + activityTypeId);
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
            task.cancel(false);
            task = null;
        }
        return true;
    }
    
    @Override
    public boolean onStartJob(JobParameters job) {
        task = new PostActivityConfigurationTask(this, job);
        task.execute(job);
        return true;
    }
    
    public static class PostActivityConfigurationTask extends AsyncTask<JobParameters, Void, Boolean> {
        
        public final WeakReference<PostActivityConfigurationService> serviceRef;
        public final JobParameters job;
        
        public PostActivityConfigurationTask(PostActivityConfigurationService service, JobParameters job) {
            // The weak reference lets the service be collected while the task runs, so each use
            // below checks for null.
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
            
            PostActivityConfigurationService service = serviceRef.get();
            // The result stays false, and so asks for a retry, on every path that does not reach
            // the sync: service gone, offline, empty messaging token, or a missing extra.
            Boolean rescheduled = false;
            if (service != null) {
                Context appContext = service.getApplicationContext();
                boolean isOffline = !CommonUtils.isNetworkAvailable(appContext);
                // When offline, the task returns false without reading the extras.
                if (isOffline) {
                    rescheduled = false;
                } else {
                    SharedPreferences sharedPreferences = appContext.getSharedPreferences("firebase_preferences", Context.MODE_PRIVATE);
                    String firebaseCloudMessagingToken = sharedPreferences.getString("firebase_cloud_messaging_token", "");
                    // An empty or absent messaging token skips the sync; the result stays false
                    // and the job is retried later.
                    if (!TextUtils.isEmpty(firebaseCloudMessagingToken)) {
                        SyncActivityTypeChannel.Builder activityTypeChannelBuilder = new SyncActivityTypeChannel.Builder(appContext);
                        Bundle extras = jobs[0].getExtras();
                        if (extras != null
                            && extras.containsKey(EXTRA_ACTIVITY_TYPE_ID)
                            && extras.containsKey(EXTRA_ENABLED)
                            && extras.containsKey(EXTRA_NAMES_AND_VALUES)
                            && extras.containsKey(EXTRA_OCULAR_CONTEXT_SCREEN_NAME)) {
                            
                            String namesAndValues = extras.getString(EXTRA_NAMES_AND_VALUES);
                            
                            activityTypeChannelBuilder.activityTypeId = extras.getLong(EXTRA_ACTIVITY_TYPE_ID);
                            activityTypeChannelBuilder.enabled = extras.getBoolean(EXTRA_ENABLED);
                            activityTypeChannelBuilder.configurationFields = ActivityTypeChannelConfigurationField.parse(namesAndValues);
                            JSONObject jsonObject = new JSONObject();
                            String ocularContextScreenName = extras.getString(EXTRA_OCULAR_CONTEXT_SCREEN_NAME);
                            // Android's JSONObject.put removes the key when given null, so a null
                            // screen name yields the body {}.
                            jsonObject.put("screen_name", ocularContextScreenName);
                            activityTypeChannelBuilder.jsonObjectBody = new JsonObjectBody(jsonObject.toString(), null);
                            
                            // The builder only holds the values; its fields are passed straight to
                            // the SyncActivityTypeChannel constructor.
                            Syncable syncable = new SyncActivityTypeChannel(activityTypeChannelBuilder.context,
                                activityTypeChannelBuilder.activityTypeId, activityTypeChannelBuilder.enabled,
                                activityTypeChannelBuilder.configurationFields, activityTypeChannelBuilder.jsonObjectBody);
                            
                            SyncManager.Request request = new SyncManager.Request<>(appContext);
                            request.syncables.add(syncable);
                            int result = request.execute();
                            
                            // A final status ends the job whatever the request result; otherwise
                            // only a result of exactly 1 does.
                            if (CommonUtils.isFinal(syncable.status)) {
                                return true;
                            }
                            rescheduled = result == 1;
                        }
                    }
                }
            }
            return rescheduled;
        }
        
        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            PostActivityConfigurationService service = serviceRef.get();
            // If the service was collected, jobFinished is skipped and the dispatcher gets no
            // result for this run.
            if (service != null) {
                service.jobFinished(job, !mustBeRescheduled);
            }
        }
    }
}

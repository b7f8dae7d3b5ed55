/*
 * Runs as queued work that reads an activity id and an activity type id from the Intent extras. It
 * runs one ActivityMarkReadSync task for them, using the current user's PepperApiService. Missing
 * extras or ids end the work early, and a failed task ends it without scheduling any retry.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.request.PepperApiService;
import app.sync.action.ActivityMarkReadSync;
import startup.task.base.Task;

import java.util.ArrayList;

/**
 * Marks that a user activity was read.
 */
public class PostPepperActivityMarkReadService extends JobIntentService {
    public static final int jobId = 0;

    @Override
    public void onHandleWork(final Intent intent) {
        Context applicationContext = getBaseContext();
        Task[] taskArray;

        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        final long activityId = extras.getLong("com.tippingcanoe.mydealz.extra:activity_id", -1);
        final long activityTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:activity_type_id", -1);
        // Both ids default to -1, so a missing extra or any negative value stops the work before
        // any task is built.
        if (activityId <= -1 || activityTypeId <= -1) {
            return;
        }

        // Prepares tasks.
        final ArrayList<Task> tasks = new ArrayList<>();
        final ActivityMarkReadSync markReadTask = new ActivityMarkReadSync(
            applicationContext,
            activityId,
            activityTypeId,
            null);

        tasks.add(markReadTask);
        taskArray = tasks.toArray(new Task[tasks.size()]);

        // Runs tasks.
        PepperApiService apiService = PepperApiService.fromCurrentUser(applicationContext);
        int result;

        // If a sync task fails, processing is stopped.
        for (int taskIndex = 0; taskIndex < taskArray.length; taskIndex++) {
            final Task currentTask = taskArray[taskIndex];
            // Syncable tasks are given the API session before run().
            if (currentTask instanceof Syncable) { // Sync with server.
                ((Syncable)currentTask).session = apiService;
            }

            result = currentTask.run();

            // Results other than 1 or 2 end the work; unlike onNewToken, nothing is rescheduled.
            if (result != 1 && result != 2) {
                return;
            }
        }
    }
}

/*
 * Queues and runs background deletes of thread lists, keyed by a thread type id.
 * enqueueDeleteThreads packs the action and the id into an Intent and enqueues it under job id 9.
 * onHandleWork acts only when the action equals the delete_thread_lists action, and then calls
 * AppHelpers.updateThreadStatus for the matching type ids.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import app.ixdetix.AppHelpers;

public class DeleteIntentService extends JobIntentService {
    public static void enqueueDeleteThreads(Context context, String action, long threadTypeId) {
        Intent deleteIntent = new Intent(context, DeleteIntentService.class);
        deleteIntent.setAction(action);
        // Only the type id is set here. The all_threads flag is never put by this method, so work
        // queued through it always takes the per-type branch.
        deleteIntent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);

        JobIntentService.enqueueWork(context, DeleteIntentService.class, 9, deleteIntent);
    }

    @Override
    public void onHandleWork(final Intent intent) {
        // Determine action to do.
        String action = intent.getAction();

        // Figure out which action to execute.
        if ("com.tippingcanoe.mydealz.intent.action:delete_thread_lists".equals(intent.getAction())) {
            final Bundle bundle = intent.getExtras();

            // Do the deletion, depending on the thread type id.
            if (bundle != null) {
                boolean deleteAllThreads = bundle.getBoolean("com.tippingcanoe.mydealz.extra:all_threads", false);
                // -1 stands for no id given. Any value other than 0 or 3 falls through both checks
                // and nothing runs; for example, 4 is reached only through the all-threads branch.
                long threadTypeId = bundle.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", /* default */ -1);

                if (deleteAllThreads) {
                    AppHelpers.updateThreadStatus(0L);
                    AppHelpers.updateThreadStatus(3L);
                    AppHelpers.updateThreadStatus(4L);
                } else if (threadTypeId > -1) {
                    if (threadTypeId == 0L) {
                        AppHelpers.updateThreadStatus(threadTypeId);
                    } else if (threadTypeId == 3L) {
                        AppHelpers.updateThreadStatus(threadTypeId);
                    }
                }
            }
        }
    }
}

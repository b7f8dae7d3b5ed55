// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which the registry here does not serve.
// Only the members the app calls. There is no Play services scheduler on this host: jobs are accepted and never run.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final JobValidator validator = new JobValidator();

    public GooglePlayDriver(Context context) {
    }

    public JobValidator getValidator() {
        return validator;
    }

    public boolean isAvailable() {
        return true;
    }

    public int schedule(Job job) {
        return SCHEDULE_RESULT_SUCCESS;
    }
}

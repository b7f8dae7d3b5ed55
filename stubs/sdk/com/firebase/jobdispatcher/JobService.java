// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which the registry here does not serve.
// Only the members the app calls. The app's own job services stay real subclasses of this Service.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

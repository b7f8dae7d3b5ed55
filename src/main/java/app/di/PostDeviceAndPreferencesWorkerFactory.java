/*
 * Creates a PostDeviceAndPreferencesWorker from a Context and WorkerParameters drawn from
 * providers on each get(). It has the same shape as the other worker factories that take only
 * these two values.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceAndPreferencesWorkerFactory implements Provider<PostDeviceAndPreferencesWorker> {
    public final Provider<Context> context;
    public final Provider<WorkerParameters> workerParameters;

    public PostDeviceAndPreferencesWorkerFactory(Provider<Context> context, Provider<WorkerParameters> workerParameters) {
        this.context = context;
        this.workerParameters = workerParameters;
    }

    /**
     * Returns the worker type directly rather than Object, and builds a new worker on every call.
     */
    @Override
    public PostDeviceAndPreferencesWorker get() {
        Context context2 = context.get();
        WorkerParameters workerParameters2 = workerParameters.get();
        // Both values are checked only after both providers have been called, with each failure
        // named by its parameter.
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(workerParameters2, "workerParameters");
        return new PostDeviceAndPreferencesWorker(context2, workerParameters2);
    }
}

/*
 * Supplies a new SyncConfigWorker per get(), passing the Context and WorkerParameters resolved
 * from the stored providers in that order. The generic Provider<SyncConfigWorker> type lets
 * callers use the result without casting.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker;

import javax.inject.Provider;

public final class SyncConfigWorkerFactory implements Provider<SyncConfigWorker> {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public SyncConfigWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
    }

    @Override
    public SyncConfigWorker get() {
        return new SyncConfigWorker(contextProvider.get(), workerParametersProvider.get());
    }
}

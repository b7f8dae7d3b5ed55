/*
 * Creates a SmileyDownloadWorker per get() from a Context and WorkerParameters resolved at call
 * time. The worker takes no use case, so only those two providers are held. Because the class is
 * typed Provider<SmileyDownloadWorker>, get() returns the worker type without a cast.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;

import javax.inject.Provider;

public final class SmileyDownloadWorkerFactory implements Provider<SmileyDownloadWorker> {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public SmileyDownloadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
    }

    @Override
    public SmileyDownloadWorker get() {
        return new SmileyDownloadWorker(contextProvider.get(), workerParametersProvider.get());
    }
}

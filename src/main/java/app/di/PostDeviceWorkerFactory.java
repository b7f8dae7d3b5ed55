/*
 * Creates a PostDeviceWorker on each get(), resolving an Android Context, androidx.work
 * WorkerParameters and a PostDeviceUseCase from the stored providers. Unlike the raw-typed
 * factories in this package, it declares Provider<PostDeviceWorker>, so get() returns the worker
 * type directly.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.core.domain.postdevice.PostDeviceUseCase;
import com.pelnono.backroundjobs.worker.PostDeviceWorker;

import javax.inject.Provider;

public final class PostDeviceWorkerFactory implements Provider<PostDeviceWorker> {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    public final Provider<PostDeviceUseCase> postDeviceUseCaseProvider;

    public PostDeviceWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<PostDeviceUseCase> postDeviceUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.postDeviceUseCaseProvider = postDeviceUseCaseProvider;
    }

    @Override
    public PostDeviceWorker get() {
        // Context and WorkerParameters come first and the use case last, matching the worker
        // constructor's order.
        return new PostDeviceWorker(contextProvider.get(), workerParametersProvider.get(), postDeviceUseCaseProvider.get());
    }
}

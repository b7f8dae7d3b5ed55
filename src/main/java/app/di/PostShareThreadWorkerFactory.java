/*
 * Creates a PostShareThreadWorker from a Context, WorkManager WorkerParameters and a
 * ShareThreadUseCase, each drawn from its provider on every get(). Being typed as
 * Provider<PostShareThreadWorker>, it hands back the worker without a cast.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.model.analytics.ShareThreadUseCase;
import com.pelnono.backroundjobs.worker.PostShareThreadWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostShareThreadWorkerFactory implements Provider<PostShareThreadWorker> {
    public final Provider<Context> context;
    public final Provider<WorkerParameters> workerParameters;
    public final Provider<ShareThreadUseCase> shareThreadUseCase;

    public PostShareThreadWorkerFactory(Provider<Context> context, Provider<WorkerParameters> workerParameters, Provider<ShareThreadUseCase> shareThreadUseCase) {
        this.context = context;
        this.workerParameters = workerParameters;
        this.shareThreadUseCase = shareThreadUseCase;
    }

    @Override
    public PostShareThreadWorker get() {
        // All three providers are resolved before any null check, so a null context is reported
        // only after the use case has been obtained.
        Context context2 = context.get();
        WorkerParameters workerParameters2 = workerParameters.get();
        ShareThreadUseCase useCase = shareThreadUseCase.get();
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(workerParameters2, "workerParameters");
        Intrinsics.checkNotNullParameter(useCase, "shareThreadUseCase");
        // Arguments follow the worker constructor: context, then parameters, then the share-thread
        // use case.
        return new PostShareThreadWorker(context2, workerParameters2, useCase);
    }
}

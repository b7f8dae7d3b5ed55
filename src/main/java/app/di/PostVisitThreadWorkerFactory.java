/*
 * Creates a PostVisitThreadWorker from a Context, WorkManager WorkerParameters and a
 * VisitThreadUseCase, each drawn from its provider on every get(). It mirrors
 * PostShareThreadWorkerFactory, with the visit-thread use case in place of the share-thread one.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.model.analytics.VisitThreadUseCase;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostVisitThreadWorkerFactory implements Provider<PostVisitThreadWorker> {
    public final Provider<Context> context;
    public final Provider<WorkerParameters> workerParameters;
    public final Provider<VisitThreadUseCase> visitThreadUseCase;

    public PostVisitThreadWorkerFactory(Provider<Context> context, Provider<WorkerParameters> workerParameters, Provider<VisitThreadUseCase> visitThreadUseCase) {
        this.context = context;
        this.workerParameters = workerParameters;
        this.visitThreadUseCase = visitThreadUseCase;
    }

    @Override
    public PostVisitThreadWorker get() {
        // All three values are obtained before any is checked, so the order of failure reports
        // follows the check lines, not the provider calls.
        Context context2 = context.get();
        WorkerParameters workerParameters2 = workerParameters.get();
        VisitThreadUseCase useCase = visitThreadUseCase.get();
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(workerParameters2, "workerParameters");
        Intrinsics.checkNotNullParameter(useCase, "visitThreadUseCase");
        // The use case is the third constructor argument, after context and worker parameters.
        return new PostVisitThreadWorker(context2, workerParameters2, useCase);
    }
}

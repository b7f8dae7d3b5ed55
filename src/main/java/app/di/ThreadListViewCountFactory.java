/*
 * Creates a ThreadListViewCountUseCaseImpl around the ThreadListViewCountRepository taken from the
 * provider on every get(), returned as Object through the raw Provider interface.
 */
package app.di;

import app.onboarding.ThreadListViewCountRepository;
import app.onboarding.ThreadListViewCountUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadListViewCountFactory implements Provider {
    public final Provider<ThreadListViewCountRepository> threadListViewCountRepository;

    public ThreadListViewCountFactory(Provider<ThreadListViewCountRepository> threadListViewCountRepository) {
        this.threadListViewCountRepository = threadListViewCountRepository;
    }

    @Override
    public Object get() {
        ThreadListViewCountRepository viewCountRepository = threadListViewCountRepository.get();
        // The repository is checked by name before it reaches the use case, so a null fails here
        // rather than inside the use case.
        Intrinsics.checkNotNullParameter(viewCountRepository, "threadListViewCountRepository");
        return new ThreadListViewCountUseCaseImpl(viewCountRepository);
    }
}

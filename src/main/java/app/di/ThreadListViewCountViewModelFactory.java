/*
 * Returns a new IncrementThreadViewCountUseCase on every get(), built from a DispatcherProvider
 * and a ThreadListViewCountUseCase resolved from the stored providers at call time. The
 * constructor only records the providers, so no dependency is created before the first get().
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.onboarding.ThreadListViewCountUseCase;
import app.threadlist.IncrementThreadViewCountUseCase;

import javax.inject.Provider;

public final class ThreadListViewCountViewModelFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;
    public final Provider<ThreadListViewCountUseCase> threadListViewCountUseCaseProvider;

    public ThreadListViewCountViewModelFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider, Provider<ThreadListViewCountUseCase> threadListViewCountUseCaseProvider) {
        this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
        this.threadListViewCountUseCaseProvider = threadListViewCountUseCaseProvider;
    }

    @Override
    public Object get() {
        return new IncrementThreadViewCountUseCase(coroutineDispatcherProviderProvider.get(), threadListViewCountUseCaseProvider.get());
    }
}

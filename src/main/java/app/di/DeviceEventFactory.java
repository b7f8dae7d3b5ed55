/*
 * Assembles a new PreSubmissionViewModel each time get() is called, pulling five collaborators
 * from injected providers: dispatchers, a thread navigation use case, an id source, a time source
 * and an analytics sender. The constructor only stores the providers and nothing is read from them
 * until get() runs, so each view model receives whatever the providers yield at that moment.
 */
package app.di;

import app.analytics.dispatch.AnalyticsEventSender;
import app.paging.TimeSource;
import app.dispatch.DispatcherProvider;
import app.thread.navigation.ThreadNavigationUseCase;
import app.presentation.adapter.IdProvider;
import app.thread.submission.PreSubmissionViewModel;

import javax.inject.Provider;

public final class DeviceEventFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<ThreadNavigationUseCase> preValidateThreadProvider;
    public final Provider<IdProvider> uniqueIdProviderProvider;
    public final Provider<TimeSource> timeProviderProvider;
    public final Provider<AnalyticsEventSender> analyticsDispatcherProvider;

    public DeviceEventFactory(Provider<DispatcherProvider> coroutineDispatcherProvider,
            Provider<ThreadNavigationUseCase> preValidateThreadProvider,
            Provider<IdProvider> uniqueIdProviderProvider,
            Provider<TimeSource> timeProviderProvider,
            Provider<AnalyticsEventSender> analyticsDispatcherProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.preValidateThreadProvider = preValidateThreadProvider;
        this.uniqueIdProviderProvider = uniqueIdProviderProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.analyticsDispatcherProvider = analyticsDispatcherProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the PreSubmissionViewModel constructor's positional order and are
        // resolved left to right. The raw Object return means the caller casts to the view model
        // type.
        return new PreSubmissionViewModel(
                coroutineDispatcherProvider.get(),
                preValidateThreadProvider.get(),
                uniqueIdProviderProvider.get(),
                timeProviderProvider.get(),
                analyticsDispatcherProvider.get());
    }
}

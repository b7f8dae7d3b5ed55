/*
 * Supplies a new CheckFormViewModel on each get(), built from a dispatcher provider and an
 * analytics event sender that are resolved at call time from the two stored providers.
 */
package app.di;

import app.analytics.dispatch.AnalyticsEventSender;
import app.dispatch.DispatcherProvider;
import app.thread.submission.CheckFormViewModel;

import javax.inject.Provider;

public final class AnalyticsEventViewModelFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<AnalyticsEventSender> analyticsEventDispatcherProvider;

    public AnalyticsEventViewModelFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<AnalyticsEventSender> analyticsEventDispatcherProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.analyticsEventDispatcherProvider = analyticsEventDispatcherProvider;
    }

    @Override
    public Object get() {
        // Both dependencies are fetched on every call, dispatcher first. The result is typed
        // Object, so callers must cast it.
        return new CheckFormViewModel(coroutineDispatcherProvider.get(), analyticsEventDispatcherProvider.get());
    }
}

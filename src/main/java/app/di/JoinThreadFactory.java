/*
 * Builds a new TimeFrameViewModel on every get(), handing it the dispatcher provider resolved at
 * that call. The constructor just stores the provider, and the result is returned as an untyped
 * Object.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.thread.timeframe.TimeFrameViewModel;

import javax.inject.Provider;

public final class JoinThreadFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public JoinThreadFactory(Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        return new TimeFrameViewModel(this.coroutineDispatcherProvider.get());
    }
}

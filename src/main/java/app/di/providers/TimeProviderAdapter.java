/*
 * Wraps the injected TimeSource in a new ClickableUIElementMapper on every get(), failing under
 * the name timeProvider if the provider returns null.
 */
package app.di.providers;

import app.paging.TimeSource;
import app.api.mapper.ClickableUIElementMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TimeProviderAdapter implements Provider {

  public TimeProviderAdapter(Provider<TimeSource> timeProviderProvider) {
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public Object get() {
    TimeSource timeProvider = timeProviderProvider.get();
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    return new ClickableUIElementMapper(timeProvider);
  }

  /**
   * Resolved only inside get(), not in the constructor.
   */
  public final Provider<TimeSource> timeProviderProvider;
}

/*
 * Builds a new SectionToTimedItemListMapperImpl around a provided TimeSource on every get(), after
 * null-checking the time source.
 */
package app.di.providers;

import javax.inject.Provider;

import app.paging.TimeSource;

import app.search.display.convert.SectionToTimedItemListMapperImpl;

import kotlin.jvm.internal.Intrinsics;

public final class TimeBoundProvider implements Provider {
  public final Provider<TimeSource> timeSourceProvider;

  public TimeBoundProvider(Provider<TimeSource> timeSourceProvider) {
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public Object get() {
    final TimeSource timeSource = timeSourceProvider.get();
    // The failure message names timeProvider, which is what appears in the error if the provider
    // gave null.
    Intrinsics.checkNotNullParameter(timeSource, "timeProvider");

    // Each call yields a separate mapper, and the TimeSource it holds is whatever the provider
    // returned for this call.
    return new SectionToTimedItemListMapperImpl(timeSource);
  }
}

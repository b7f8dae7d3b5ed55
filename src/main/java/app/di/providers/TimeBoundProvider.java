package app.di.providers;

import app.paging.TimeSource;

import app.search.display.convert.SectionToTimedItemListMapperImpl;

import v.r.b.j;

public final class TimeBoundProvider implements u.a.a {
  public final u.a.a<TimeSource> timeSourceProvider;

  public TimeBoundProvider(u.a.a<TimeSource> timeSourceProvider) {
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public Object get() {
    final TimeSource timeSource = timeSourceProvider.get();
    j.e(timeSource, "timeProvider");

    // A new SectionToTimedItemListMapperImpl is built per call around the time source fetched
    // here.
    return new SectionToTimedItemListMapperImpl(timeSource);
  }
}

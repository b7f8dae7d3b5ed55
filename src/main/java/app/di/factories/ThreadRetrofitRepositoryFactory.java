/*
 * Builds the thread remote data store from six parts: the ThreadService, Moshi, a TimeSource, two
 * API mappers and a header value builder. get() resolves all six providers on every call and
 * delegates to createThreadRepository. That method wraps them in ThreadRemoteDataStoreImpl and
 * returns it as the ThreadRemoteDataStore interface.
 */
package app.di.factories;

import app.paging.TimeSource;
import app.check.source.ThreadRemoteDataStore;
import app.data.remote.ThreadRemoteDataStoreImpl;
import app.data.remote.ThreadService;
import app.network.header.HeaderValueBuilder;
import app.api.mapper.OcularOnClickEventMapper;
import app.api.mapper.SearchDisplayMapper;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class ThreadRetrofitRepositoryFactory implements Provider<ThreadRemoteDataStore> {
  public final Provider<ThreadService> threadRetrofitService;

  public final Provider<Moshi> moshi;

  public final Provider<TimeSource> timeProvider;

  public final Provider<OcularOnClickEventMapper> ocularOnClickEventApiRepresentationMapper;

  public final Provider<SearchDisplayMapper> searchDisplayApiRepresentationMapper;

  /**
   * Supplies the HeaderValueBuilder, passed as the sixth and last argument.
   */
  public final Provider<HeaderValueBuilder> pepperIncludeCountersValueBuilder;

  /**
   * Stores the providers only; none is called until get().
   */
  public ThreadRetrofitRepositoryFactory(Provider<ThreadService> threadRetrofitService,
      Provider<Moshi> moshi, Provider<TimeSource> timeProvider,
      Provider<OcularOnClickEventMapper> ocularOnClickEventApiRepresentationMapper,
      Provider<SearchDisplayMapper> searchDisplayApiRepresentationMapper,
      Provider<HeaderValueBuilder> pepperIncludeCountersValueBuilder) {
    this.threadRetrofitService = threadRetrofitService;
    this.moshi = moshi;
    this.timeProvider = timeProvider;
    this.ocularOnClickEventApiRepresentationMapper = ocularOnClickEventApiRepresentationMapper;
    this.searchDisplayApiRepresentationMapper = searchDisplayApiRepresentationMapper;
    this.pepperIncludeCountersValueBuilder = pepperIncludeCountersValueBuilder;
  }

  @Override
  public ThreadRemoteDataStore get() {
    // Arguments are evaluated left to right, so the service provider is called first and the
    // header builder last; an exception from any provider stops get() before a store exists.
    return createThreadRepository(threadRetrofitService.get(), moshi.get(), timeProvider.get(), ocularOnClickEventApiRepresentationMapper.get(), searchDisplayApiRepresentationMapper.get(), pepperIncludeCountersValueBuilder.get());
  }

  /**
   * Static, so the store can also be built from values that are already resolved; the parameter
   * order here must match the order used in get().
   */
  public static ThreadRemoteDataStore createThreadRepository(
      ThreadService threadRetrofitService, Moshi moshi, TimeSource timeProvider,
      OcularOnClickEventMapper ocularOnClickEventApiRepresentationMapper,
      SearchDisplayMapper searchDisplayApiRepresentationMapper,
      HeaderValueBuilder pepperIncludeCountersValueBuilder) {
    return new ThreadRemoteDataStoreImpl(threadRetrofitService, moshi, timeProvider, ocularOnClickEventApiRepresentationMapper, searchDisplayApiRepresentationMapper, pepperIncludeCountersValueBuilder);
  }
}

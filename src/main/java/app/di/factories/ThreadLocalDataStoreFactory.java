/*
 * Builds the thread local data store by resolving sixteen providers, a TimeSource followed by
 * fifteen DAO or DAO-wrapper objects, and passing them in a fixed order to
 * ThreadLocalDataStoreImpl. The constructor only stores the providers. get() reads all of them on
 * every call and forwards to createLocalDataStore, which does the construction. The result is
 * typed as the ThreadLocalDataStore interface, which hides the implementation.
 */
package app.di.factories;

import app.paging.TimeSource;
import app.check.source.ThreadLocalDataStore;
import app.database.ThreadLocalDataStoreImpl;
import app.database.dao.AbstractListDao;
import app.database.dao.CriteriaDao2;
import app.database.dao.CriteriaListBannerDao;
import app.database.dao.FeedBatchDao;
import app.database.dao.ReadHistoryDao;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SyncDao;
import app.database.dao.ItemDao;
import app.database.dao.ThreadWriteDao;
import app.database.dao.DeletionDao;
import app.database.dao.HashQueryDao;
import app.database.dao.SingleLookupDao;
import app.database.dao.ThreadListDao;
import app.database.dao.UserDao;
import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapper;
import javax.inject.Provider;

public final class ThreadLocalDataStoreFactory implements Provider<ThreadLocalDataStore> {
  public final Provider<TimeSource> timeProvider;

  /**
   * Supplies a CriteriaDao2, the first DAO and the second argument overall.
   */
  public final Provider<CriteriaDao2> criteriaThreadListDao;

  /**
   * Holds a Provider<UserDao> and is passed third; each field's declared type, not its name, tells
   * what it supplies.
   */
  public final Provider<UserDao> criteriaThreadListOrderDao;

  public final Provider<ReadHistoryDao> criteriaPinnedThreadDao;

  /**
   * Supplies a DeletionDao, the fifth argument.
   */
  public final Provider<DeletionDao> pinnedThreadMetadataDao;

  public final Provider<AbstractListDao> criteriaSponsoredThreadDao;

  public final Provider<CriteriaListBannerDao> criteriaListBannerDao;

  /**
   * Supplies a FeedBatchDao, passed eighth, right after the CriteriaListBannerDao.
   */
  public final Provider<FeedBatchDao> bannerDao;

  public final Provider<SingleLookupDao> priceComparisonTitleDao;

  public final Provider<HashQueryDao> priceComparisonProductDao;

  public final Provider<SearchHistoryDao> searchHistoryDao;

  public final Provider<SyncDao> searchSuggestionDisplayDao;

  /**
   * Supplies an ItemDao, thirteenth in the argument list.
   */
  public final Provider<ItemDao> ocularOnClickEventDao;

  public final Provider<ThreadListDao> threadGroupDao;

  /**
   * Supplies a ThreadWriteDao, passed fifteenth, just before the wrapper.
   */
  public final Provider<ThreadWriteDao> threadDao;

  /**
   * Last of the sixteen; its wrapper type, not a plain DAO, is passed as the final store argument.
   */
  public final Provider<DeleteWithDependenciesDaoWrapper> deleteWithDependenciesDaoWrapper;

  /**
   * Only stores each provider; no provider is called until get().
   */
  public ThreadLocalDataStoreFactory(Provider<TimeSource> timeProvider,
      Provider<CriteriaDao2> criteriaThreadListDao, Provider<UserDao> criteriaThreadListOrderDao,
      Provider<ReadHistoryDao> criteriaPinnedThreadDao,
      Provider<DeletionDao> pinnedThreadMetadataDao,
      Provider<AbstractListDao> criteriaSponsoredThreadDao,
      Provider<CriteriaListBannerDao> criteriaListBannerDao, Provider<FeedBatchDao> bannerDao,
      Provider<SingleLookupDao> priceComparisonTitleDao,
      Provider<HashQueryDao> priceComparisonProductDao, Provider<SearchHistoryDao> searchHistoryDao,
      Provider<SyncDao> searchSuggestionDisplayDao, Provider<ItemDao> ocularOnClickEventDao,
      Provider<ThreadListDao> threadGroupDao, Provider<ThreadWriteDao> threadDao,
      Provider<DeleteWithDependenciesDaoWrapper> deleteWithDependenciesDaoWrapper) {
    this.timeProvider = timeProvider;
    this.criteriaThreadListDao = criteriaThreadListDao;
    this.criteriaThreadListOrderDao = criteriaThreadListOrderDao;
    this.criteriaPinnedThreadDao = criteriaPinnedThreadDao;
    this.pinnedThreadMetadataDao = pinnedThreadMetadataDao;
    this.criteriaSponsoredThreadDao = criteriaSponsoredThreadDao;
    this.criteriaListBannerDao = criteriaListBannerDao;
    this.bannerDao = bannerDao;
    this.priceComparisonTitleDao = priceComparisonTitleDao;
    this.priceComparisonProductDao = priceComparisonProductDao;
    this.searchHistoryDao = searchHistoryDao;
    this.searchSuggestionDisplayDao = searchSuggestionDisplayDao;
    this.ocularOnClickEventDao = ocularOnClickEventDao;
    this.threadGroupDao = threadGroupDao;
    this.threadDao = threadDao;
    this.deleteWithDependenciesDaoWrapper = deleteWithDependenciesDaoWrapper;
  }

  @Override
  public ThreadLocalDataStore get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order,
    // time source first. If one throws, the later ones are not called and no store is built. A new
    // store results on each call.
    return createLocalDataStore(timeProvider.get(), criteriaThreadListDao.get(), criteriaThreadListOrderDao.get(), criteriaPinnedThreadDao.get(), pinnedThreadMetadataDao.get(), criteriaSponsoredThreadDao.get(), criteriaListBannerDao.get(), bannerDao.get(), priceComparisonTitleDao.get(), priceComparisonProductDao.get(), searchHistoryDao.get(), searchSuggestionDisplayDao.get(), ocularOnClickEventDao.get(), threadGroupDao.get(), threadDao.get(), deleteWithDependenciesDaoWrapper.get());
  }

  /**
   * Static, so a caller that already holds all sixteen resolved dependencies can build the store
   * without providers; its parameter order is the one get() must follow.
   */
  public static ThreadLocalDataStore createLocalDataStore(TimeSource timeProvider,
      CriteriaDao2 criteriaThreadListDao, UserDao criteriaThreadListOrderDao,
      ReadHistoryDao criteriaPinnedThreadDao, DeletionDao pinnedThreadMetadataDao,
      AbstractListDao criteriaSponsoredThreadDao, CriteriaListBannerDao criteriaListBannerDao,
      FeedBatchDao bannerDao, SingleLookupDao priceComparisonTitleDao,
      HashQueryDao priceComparisonProductDao, SearchHistoryDao searchHistoryDao,
      SyncDao searchSuggestionDisplayDao, ItemDao ocularOnClickEventDao,
      ThreadListDao threadGroupDao, ThreadWriteDao threadDao,
      DeleteWithDependenciesDaoWrapper deleteWithDependenciesDaoWrapper) {
    // Passes every argument through unchanged and in the same order it was received.
    return new ThreadLocalDataStoreImpl(timeProvider, criteriaThreadListDao, criteriaThreadListOrderDao, criteriaPinnedThreadDao, pinnedThreadMetadataDao, criteriaSponsoredThreadDao, criteriaListBannerDao, bannerDao, priceComparisonTitleDao, priceComparisonProductDao, searchHistoryDao, searchSuggestionDisplayDao, ocularOnClickEventDao, threadGroupDao, threadDao, deleteWithDependenciesDaoWrapper);
  }
}

/*
 * Reads a PepperDatabase from its provider on each get() and returns the FeedBatchDao from
 * bannerDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.FeedBatchDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class BannerDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public BannerDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, before bannerDao() is called.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final FeedBatchDao bannerDao = pepperDatabase.bannerDao();
    // A null DAO throws here, with the quoted call as its message, instead of being returned.
    Intrinsics.checkNotNullExpressionValue(bannerDao, "pepperDatabase.bannerDao()");

    return bannerDao;
  }
}

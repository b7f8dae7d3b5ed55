package app.di.providers;

import app.database.dao.FeedBatchDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class BannerDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public BannerDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO type is FeedBatchDao, read from bannerDao() on the database supplied for this call.
    final FeedBatchDao bannerDao = pepperDatabase.bannerDao();
    j.d(bannerDao, "pepperDatabase.bannerDao()");

    return bannerDao;
  }
}

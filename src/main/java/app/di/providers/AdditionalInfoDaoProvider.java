package app.di.providers;

import app.core.data.dao.AdditionalInfoDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class AdditionalInfoDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public AdditionalInfoDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO is read from the database on each call, and this class holds no reference to it
    // afterwards.
    final AdditionalInfoDao additionalInfoDao = pepperDatabase.additionalInfoDao();
    j.d(additionalInfoDao, "pepperDatabase.additionalInfoDao()");

    return additionalInfoDao;
  }
}

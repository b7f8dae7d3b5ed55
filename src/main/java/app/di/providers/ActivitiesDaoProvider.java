package app.di.providers;

import app.database.dao.ThreadDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class ActivitiesDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public ActivitiesDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO comes from whatever database the provider yields on this call. This class keeps no
    // DAO of its own.
    final ThreadDao activitiesDao = pepperDatabase.activitiesDao();
    j.d(activitiesDao, "pepperDatabase.activitiesDao()");

    return activitiesDao;
  }
}

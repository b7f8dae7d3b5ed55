package app.di.providers;

import app.database.dao.SearchDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class AndroidTemplateDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public AndroidTemplateDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The returned DAO type is SearchDao, read from androidTemplateNotificationDao() on the
    // database supplied for this call.
    final SearchDao templateNotificationDao = pepperDatabase.androidTemplateNotificationDao();
    j.d(templateNotificationDao, "pepperDatabase.androidTemplateNotificationDao()");

    return templateNotificationDao;
  }
}
